/*
 * One meeting file as the sample payload sends it, plus isCheck and localPath, which that sample
 * does not contain.
 */
package com.daldeto.paperlessmeeting.model;

public class MtFileModel {

    /**
     * fileName : 会议论文集.pdf
     * action : 0
     * fileId : aHuUP9Sn1g4rPbEhuhoQHP6qVLZOAhgR
     * address : d0zzsiEQ3X7lf3OiAB4a
     * fileType : 3
     * fileStoreName : 2016-12-03-09-52-08_weixin.pdf
     */

    public String fileName;
    public int action;
    public String fileId;
    public String address;
    public String uploader;
    public String fileType;
    public String fileStoreName;

    public boolean isCheck;
    public String localPath;

    /**
     * Sets only name, action, type and check flag; fileId, address, uploader, fileStoreName and
     * localPath stay null.
     */
    public MtFileModel(String fileName, int action, String fileType, boolean isCheck) {
        this.fileName = fileName;
        this.action = action;
        this.fileType = fileType;
        this.isCheck = isCheck;
    }
}
