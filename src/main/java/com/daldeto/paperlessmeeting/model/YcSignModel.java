/*
 * Holds one staff member's name, department, user id and sign-in flag.
 */
package com.daldeto.paperlessmeeting.model;

public class YcSignModel {
    public String name;
    public String dept;
    public String userId;
    public boolean sign;
}
