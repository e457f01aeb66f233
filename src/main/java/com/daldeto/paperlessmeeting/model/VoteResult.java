/*
 * Response listing votes together with the total staff count.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class VoteResult extends BaseModel {



    /**
     * staffCount : 84
     * list : [{"staffEvaCount":0,"showResult":false,"staffVoteCount":0,"hasEva":false,"anonymity":false,"instructions":"","end":false,"result":"1","id":"7e47c4854b83430c9e425fcbc6b554ba","type":false,"optionStop":false,"hasVoted":false,"title":"附件投票"},{"staffEvaCount":0,"showResult":false,"staffVoteCount":0,"hasEva":false,"anonymity":false,"instructions":"","end":false,"result":"1","id":"284c66de8d1948d6b32e2ee6bcbe1a9d","type":false,"optionStop":false,"hasVoted":false,"title":"附件投票111"}]
     */

    public int staffCount;
    /**
     * Votes in response order; each VoteModel has its own end, hasVoted and showResult flags, and
     * the sample lists two.
     */
    public List<VoteModel> list;
}
