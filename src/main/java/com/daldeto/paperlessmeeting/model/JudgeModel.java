/*
 * Response wrapping one MtSpaceLogin with type, titles, footer and background image.
 */
package com.daldeto.paperlessmeeting.model;

public class JudgeModel extends BaseModel {

    public MtSpaceLogin object;


}
