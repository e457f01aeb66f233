package com.daldeto.paperlessmeeting.model;

/**
 * Field names must match the JSON keys above, since the parser maps them by name.
 */
public class AdminServiceModel {

    /**
     * "id": "78e1844eccba48aa999fa0a31dfbdaf3",
     * "staffName": "系统管理员",
     * "content": "阿萨德",
     * "callTime": "2016年12月01日 10:49",
     * "sort": "3",
     * "resonposeType": true,
     */

    public String id;
    public String staffName;
    public String content;
    public String callTime;
    /**
     * sort arrives quoted, as "3" in the sample, so it stays a String.
     */
    public String sort;
    public boolean resonposeType;
}
