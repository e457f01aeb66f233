/*
 * Registration response with an int result, message, version string and permission text.
 */
package com.daldeto.paperlessmeeting.model;

public class RegisterModel {

    /**
     * result : 0
     * msg : 成功视频会议注册
     * version : 5.0.35
     * permission : *****
     */

    public int result;
    public String msg;
    public String version;
    public String permission;
}
