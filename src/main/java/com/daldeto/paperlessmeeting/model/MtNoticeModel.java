/*
 * One meeting notice with read state; equals and hashCode compare only msgId.
 */
package com.daldeto.paperlessmeeting.model;

public class MtNoticeModel {

    /**
     * msgId : 19b739316a0449e4ab333edf50a9df6a
     * title : 会议需签到通知，签到地点:123123
     * createTime : 2016-04-06
     * hasRead : true
     */

    public String msgId;
    public String title;
    public String createTime;
    public boolean hasRead;

    /**
     * Leaves msgId null, so notices built here are all equal to one another under equals.
     */
    public MtNoticeModel(String title, String createTime, boolean hasRead) {
        this.title = title;
        this.createTime = createTime;
        this.hasRead = hasRead;
    }

    @Override
    public boolean equals(Object o) {
        MtNoticeModel mtNoticeModel = (MtNoticeModel) o;
        return msgId == null ? mtNoticeModel.msgId == null : msgId.equals(mtNoticeModel.msgId);
    }

    @Override
    public int hashCode() {
        // A null msgId hashes to 0, matching equals treating two null ids as equal.
        return msgId == null ? 0 : msgId.hashCode();
    }
}
