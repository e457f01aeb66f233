/*
 * Paged list of meetings: total, page number, page size and that page's MeetingEntity entries.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class HismtResult extends BaseModel {
    public int pageTotal;
    public int pageNum;
    public int pageSize;
    public List<MeetingEntity> pageList;

    /**
     * The only constructor, so each of the four values must be supplied.
     */
    public HismtResult(int pageTotal, int pageNum, int pageSize, List<MeetingEntity> pageList) {
        this.pageTotal = pageTotal;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.pageList = pageList;
    }
}
