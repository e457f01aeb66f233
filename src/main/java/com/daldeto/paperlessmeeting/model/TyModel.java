/*
 * Response keeping object as one String, though the sample shows nested host and user keys.
 */
package com.daldeto.paperlessmeeting.model;

public class TyModel extends BaseModel {

    /**
     * msg : 获取成功
     * code : 000000
     * object : {"gdPassword":null,"gdUserId":null,"tyPassword":null,"gdDatabase":null,"gdHost":null,"tyHost":null,"tyCompanyId":null,"tyUserId":null}
     */

    public String object;
}
