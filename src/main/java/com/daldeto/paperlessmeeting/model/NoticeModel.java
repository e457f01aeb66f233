/*
 * Single notice response with title, content and a formatted creation time string.
 */
package com.daldeto.paperlessmeeting.model;

public class NoticeModel extends BaseModel {

    /**
     * title : 阿萨德啊实打实大大
     * createTime : 2016年09月27日 16:06
     */

    public String title;
    public String content;
    public String createTime;
}
