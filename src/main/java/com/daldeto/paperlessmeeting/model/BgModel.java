/*
 * Standalone response with code, message and a plain string object, not extending BaseModel.
 */
package com.daldeto.paperlessmeeting.model;

public class BgModel {


    /**
     * msg : 获取成功
     * code : 000000
     */

    public String msg;
    public String code;
    public String object;

}
