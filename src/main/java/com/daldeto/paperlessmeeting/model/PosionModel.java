/*
 * One person entry with department and user name, as used in agenda staff lists.
 */
package com.daldeto.paperlessmeeting.model;

/**
 * 固定人员
 */
public class PosionModel {


    /**
     * dept : 信息技术中心
     */

    public String dept;
    public String userName;
}
