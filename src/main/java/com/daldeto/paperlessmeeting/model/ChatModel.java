/*
 * Plain data with public fields. The no-argument constructor leaves every field null; the
 * six-argument one fills all but id, which stays null until set directly.
 */
package com.daldeto.paperlessmeeting.model;

/**
 * One chat message between two meeting users.
 */
public class ChatModel {
    public String id;
    public String sender;
    public String senderName;
    public String receiver;
    public String receiverName;
    public String content;
    public String createDate;

    public ChatModel() {
    }

    public ChatModel(String sender, String senderName, String receiver, String receiverName,
            String content, String createDate) {
        this.sender = sender;
        this.senderName = senderName;
        this.receiver = receiver;
        this.receiverName = receiverName;
        this.content = content;
        this.createDate = createDate;
    }
}
