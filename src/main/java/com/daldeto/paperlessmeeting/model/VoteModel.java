package com.daldeto.paperlessmeeting.model;

public class VoteModel extends BaseModel {


    /**
     * staffEvaCount : 84
     * showResult : false
     * staffVoteCount : 0
     * hasEva : false
     * anonymity : false
     * instructions :
     * end : false
     * result : 1
     * id : 7e47c4854b83430c9e425fcbc6b554ba
     * type : false
     * optionStop : false
     * hasVoted : false
     * title : 附件投票
     */

    public int staffEvaCount;
    public boolean showResult;
    public int staffVoteCount;
    public boolean hasEva;
    public boolean anonymity;
    public String instructions;
    public boolean end;
    /**
     * result is text, "1" in the sample; optionStop is also a String even though the sample shows
     * false.
     */
    public String result;
    public String id;
    public boolean type;
    public boolean hasVoted;
    public String title;
    public String optionStop;
}
