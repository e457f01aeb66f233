/*
 * One call record with its content, call time and a textual review state.
 */
package com.daldeto.paperlessmeeting.model;

public class CallModel {

    // state: "0"为未审核, "1"为已审核

    public String content;
    public String state;
    public String callTime;

}
