/*
 * Response holding a list of meetings; the constructor sets only mtList.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class MymtResult extends BaseModel {


    public List<MeetingEntity> mtList;

    public MymtResult(List<MeetingEntity> mtList) {
        this.mtList = mtList;
    }
}
