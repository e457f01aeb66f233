/*
 * Response with downloadUrl and versionCode, the latter kept as a String.
 */
package com.daldeto.paperlessmeeting.model;

public class UpdataModel extends BaseModel {


    /**
     * versionCode : 19
     */

    public String downloadUrl;
    public String versionCode;
}
