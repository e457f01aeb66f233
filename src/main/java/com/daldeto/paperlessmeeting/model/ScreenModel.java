package com.daldeto.paperlessmeeting.model;

public class ScreenModel extends BaseModel {


    /**
     * msg : 获取成功
     * exsistSrs : true
     * code : 000000
     * srsInputUrl : 192.168.1.40/live/591994d9d3...
     */

    public boolean exsistSrs;
    /**
     * srsInputUrl in the sample has no scheme, only a host and path.
     */
    public String srsInputUrl;
    public String lecturerId;
}
