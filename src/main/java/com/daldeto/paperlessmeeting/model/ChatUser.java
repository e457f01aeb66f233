/*
 * One chat contact: user id, name, unread count and a selection flag.
 */
package com.daldeto.paperlessmeeting.model;

public class ChatUser {
    public String userId;
    public String name;
    public int unread;
    public boolean selected;
}
