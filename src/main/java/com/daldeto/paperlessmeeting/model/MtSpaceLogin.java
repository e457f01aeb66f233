package com.daldeto.paperlessmeeting.model;

public class MtSpaceLogin {

    /**
     * type : N
     * footer :
     * title : 会议签到登陆
     * backGroundImage : uploadTPaperless484c0e72ec1e4eb49fccb736bfb77604.jpg
     */

    public String type;
    public String footer;
    public String title;
    public String subTitle;
    /**
     * The sample backGroundImage has no scheme or host, only a stored name.
     */
    public String backGroundImage;
}
