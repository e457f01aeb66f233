/*
 * Response wrapping one TimelyModel under the field object.
 */
package com.daldeto.paperlessmeeting.model;

public class TimelyResult extends BaseModel {

    public TimelyModel object;
}
