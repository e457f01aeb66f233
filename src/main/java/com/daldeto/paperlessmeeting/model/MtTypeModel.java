/*
 * Meeting count for one named type, held in MtCountModel's list.
 */
package com.daldeto.paperlessmeeting.model;

public class MtTypeModel {

    /**
     * name : 临时动议
     * countsMeeting : 20
     */

    public String name;
    public int countsMeeting;
}
