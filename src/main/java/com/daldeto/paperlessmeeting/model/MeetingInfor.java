/*
 * Detail response for one meeting: timing, host, branding, room and media server, video encoding
 * settings and feature switches.
 */
package com.daldeto.paperlessmeeting.model;

public class MeetingInfor extends BaseModel {


    public String startTime;
    public String host;
    public String logo;
    public String welcome;
    public String mediaServer;
    public String btnColor;
    public String lecturerId;
    public String cusMenuRole;
    public String roomId;
    public String subName;
    /**
     * A long, unlike startTime, endTime and timeStr, which are kept as strings.
     */
    public long time;
    public String signed;
    public String mtHostId;
    public String mtId;
    public int unReadMsgInt;
    public String endTime;
    public String mtName;
    public String backgroundImage;
    public boolean release;
    public String timeStr;


    public String staffId;

    public boolean hardwareEncoder;

    public boolean hardwareDecoder;

    public int frameRate;

    public int videoBitRate;

    public int videoMaxBitRate;

    public int keyFrameInterval;

    public int screenResolution;

    public boolean debug;

    /**
     * Starts true, unlike the other booleans here, which start false, so it stays enabled when
     * nothing overwrites it.
     */
    public boolean emailDownload = true;

    public boolean backgroudImgDef;

    public String fileTool ;

    public String srsInputUrl;

    public int videoCompressSpeed;

    public String tencentMt;

    /**
     * Also starts true, like emailDownload.
     */
    public boolean wpspro = true;
}
