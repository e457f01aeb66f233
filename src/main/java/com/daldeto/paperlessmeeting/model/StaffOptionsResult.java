/*
 * Vote detail response: title, result text and each staff member's chosen options.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class StaffOptionsResult extends BaseModel {

    /**
     * title : 2
     * voteResult : 没有结果
     */

    public String title;
    public String voteResult;
    public List<StaffOptionModel> staffOptions;
}
