/*
 * Response carrying a single ChatModel under the field data.
 */
package com.daldeto.paperlessmeeting.model;

public class ChatResult extends BaseModel {
    public ChatModel data;
}
