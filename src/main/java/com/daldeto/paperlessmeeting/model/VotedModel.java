/*
 * One vote's detail: title, state flags, selection, opinion, instructions, options with counts and
 * shares, and tips.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class VotedModel extends BaseModel {

    /**
     * title : 测试投票法撒旦法撒地方
     * showResult : true
     * selected :
     * hasVoted : false
     * options : [{"optionDes":"阿球a阿萨","num":12,"choosen":true,"percent":"0.18","optionId":"561820887e2044609f4315df77fea890"},{"optionDes":"哈哈","num":24,"choosen":true,"percent":"0.36","optionId":"afd5aa9c9b5244e1abc44f7aa8fcb48d"}]
     * end : false
     * multiple : false
     * opinion :
     * tips : [{"content":"sadsas"},{"content":"sadsas"}]
     */

    public String title;
    public boolean showResult;
    public String selected;
    public boolean hasVoted;
    public boolean end;
    public boolean multiple;
    public String opinion;
    public String instructions;
    /**
     * Each option's percent is text; the sample shows 12 votes at "0.18" and 24 at "0.36", a
     * fraction rather than a percentage.
     */
    public List<OptionModel> options;
    public List<Tip> tips;
    public boolean powerBtn;
}
