package com.daldeto.paperlessmeeting.model;

/**
 * A label/value pair for display: header names the field and value holds its text.
 */
public class HeaderModel {

    /**
     * value : 会议论文集.pdf
     * header : 文件名称
     */

    public String value;
    public String header;
}
