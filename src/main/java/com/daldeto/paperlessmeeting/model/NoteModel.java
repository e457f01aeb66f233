/*
 * Response carrying one note as a single text field.
 */
package com.daldeto.paperlessmeeting.model;

public class NoteModel extends BaseModel {

    /**
     * note : 线程是个地阿萨的阿萨的按时大大的大的as
     */

    public String note;
}
