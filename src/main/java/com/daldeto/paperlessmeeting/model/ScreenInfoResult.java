/*
 * Response wrapping one ScreenInfoModel under the field object.
 */
package com.daldeto.paperlessmeeting.model;

public class ScreenInfoResult extends BaseModel {

    public ScreenInfoModel object;
}
