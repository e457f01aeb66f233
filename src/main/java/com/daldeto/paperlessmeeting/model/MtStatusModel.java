package com.daldeto.paperlessmeeting.model;

public class MtStatusModel extends BaseModel{


    /**
     * msg : 成功
     * code : 000000
     * startTime : 2016年06月20日 09:31
     * state : 1
     */

    public String startTime;
    /**
     * state is text such as "1"; hasAuthorize and release are false when omitted.
     */
    public String state;
    public boolean hasAuthorize;
    public boolean release;
}
