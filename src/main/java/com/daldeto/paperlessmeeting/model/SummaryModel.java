package com.daldeto.paperlessmeeting.model;

public class SummaryModel extends BaseModel {

    /**
     * fileId : aW4WTwmrPMb6/arSQREeMU23JYfZG9Ng
     * fileType : 7
     * fileName : 小会-19张合照.zip
     * hasConfirmed : false
     */

    public String fileId;
    /**
     * The sample fileId contains a slash, so treat it as opaque text.
     */
    public String fileType;
    public String fileName;
    public boolean hasConfirmed;
}
