/*
 * One staff entry with name, id and a selection flag.
 */
package com.daldeto.paperlessmeeting.model;

public class StaffModel {

    /**
     * name : 滚蛋吧
     * staffId : 123123123
     */

    public String name;
    public String staffId;
    public boolean isSelect;
}
