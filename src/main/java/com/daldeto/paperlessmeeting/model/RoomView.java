package com.daldeto.paperlessmeeting.model;

/**
 * maxNo is an int per room and is 0 when the key is missing.
 */
public class RoomView {

    /**
     * maxNo : 10
     * name : 中控室
     * id : b60bd12409fa4ba1879d9bfa8be1c724
     */

    public int maxNo;
    public String name;
    public String id;
}
