/*
 * Status code and message shared by the response types that extend this class.
 */
package com.daldeto.paperlessmeeting.model;

public class BaseModel {

    /**
     * "code": "000000",
     * "msg": "成功",
     */

    public String code;
    public String msg;
}
