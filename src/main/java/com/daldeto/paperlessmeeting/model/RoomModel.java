/*
 * Room data: an overall maximum kept as a String and the rooms, each with its own maxNo.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class RoomModel {

    /**
     * intMax : 55
     * roomView : [{"maxNo":10,"name":"中控室","id":"b60bd12409fa4ba1879d9bfa8be1c724"},{"maxNo":8,"name":"会议室1","id":"e4e23103ff534a0c97d356c840ba6ae2"}]
     */

    public String intMax;
    public List<RoomView> roomView;
}
