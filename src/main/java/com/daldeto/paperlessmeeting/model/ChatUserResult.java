/*
 * Response holding the chat contacts as an ArrayList of ChatUser.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.ArrayList;

public class ChatUserResult extends BaseModel {
    public ArrayList<ChatUser> chatUsers;
}
