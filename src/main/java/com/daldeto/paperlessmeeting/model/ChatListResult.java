/*
 * Paged response: pageTotal plus the ChatModel entries of the returned page.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class ChatListResult extends BaseModel {
    public int pageTotal;
    public List<ChatModel> pageList;
}
