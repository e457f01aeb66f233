/*
 * Plain data: the constructor sets all three public fields, and callers may still change them
 * afterwards.
 */
package com.daldeto.paperlessmeeting.model;

/**
 * A locally saved annotation file waiting to be uploaded to the meeting's files.
 */
public class UploadFile {
    public String fileId;
    public String filePath;
    public String fileName;

    public UploadFile(String fileId, String filePath, String fileName) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
    }
}
