/*
 * Holds one agenda item of a response: its title, position, linked content, file, attachment and
 * vote ids, nested header rows and staff entries.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class AgendaModel extends BaseModel {

    /**
     * "title" : "标题标题标题标题标题标题配偶放到配偶配偶配偶配偶配偶配偶VCVCVCVCGB合肥",
     * "index" : 1,
     * "contentId" : "ea837e21f7a14e3080bc783715dd2f82",
     * "fileId" : "",
     * "accessoryId" : "",
     * "voteId" : "",
     * "fileStoreName":"Hhh10101.png"
     * "optionStop": "TRUE / FALSE (TRUE表示投票已完成,FALSE表示正在投票中)"
     */

    public String title;
    public int index;
    public String contentId;
    public String fileId;
    public String accessoryId;
    public String voteId;
    public List<HeaderModel> contentList;
    public String operationId;
    public String fileStoreName;
    public String fileName;
    /**
     * Text rather than a boolean, as the sample shows TRUE or FALSE, so compare it as a string.
     */
    public String optionStop;
    public List<PosionModel> agendaStaffName;
    public int state;

    /**
     * state is the only field with accessors; they read and write it directly with no checks.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
