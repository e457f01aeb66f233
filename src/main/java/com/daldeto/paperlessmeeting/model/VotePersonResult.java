/*
 * Response naming each vote option with the staff who chose it; an option's list may be empty.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class VotePersonResult extends BaseModel {


    /**
     * title : 终极 测试投票 法撒
     * voteResults : [{"staffName":["哈哈"],"name":"这是选项"},{"staffName":["开发哈哈"],"name":"选项1"},{"staffName":[],"name":"分43党31"}]
     */

    public String title;
    public List<VotePersonModel> voteResults;
}
