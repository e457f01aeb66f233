/*
 * One meeting in a list, mapped from the keys mtId, name, addr and state onto longer field names;
 * equals and hashCode rest only on meetingId.
 */
package com.daldeto.paperlessmeeting.model;

import com.google.gson.annotations.SerializedName;

public class MeetingEntity {

    @SerializedName("mtId")
    public String meetingId;
    @SerializedName("name")
    public String meetingName;
    public String startDate;
    public String startTime;
    @SerializedName("addr")
    public String location;
    @SerializedName("state")
    public String status;
    public boolean sign;
    public String mtHostId;
    public boolean release;
    public String userType;

    /**
     * Fills the display fields; mtHostId, release and userType keep their defaults.
     */
    public MeetingEntity(String meetingId, String meetingName, String startDate, String startTime, String location, String status, boolean sign) {
        this.meetingId = meetingId;
        this.meetingName = meetingName;
        this.startDate = startDate;
        this.startTime = startTime;
        this.location = location;
        this.status = status;
        this.sign = sign;
    }

    public MeetingEntity() {
    }

    @Override
    public boolean equals(Object o) {
        MeetingEntity meetingEntity = (MeetingEntity) o;
        // Two entries with null ids are equal; otherwise ids must match, so "a1" equals "a1" even
        // when names differ.
        return meetingId == null ? meetingEntity.meetingId == null : meetingId.equals(meetingEntity.meetingId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals, so sets and maps keep one entry per id.
        return meetingId == null ? 0 : meetingId.hashCode();
    }
}
