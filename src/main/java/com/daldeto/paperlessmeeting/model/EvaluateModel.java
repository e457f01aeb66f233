/*
 * One evaluation question: id, title, a multiple flag and its list of options.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class EvaluateModel {

    /**
     * multiple : true
     * id : 7c8988cca957438bb6c55563db04efbb
     * title : 附件格式
     * options : [{"optionDes":"目前附件中doc/xls/ppt的格式","num":0,"choosen":"","percent":"0","optionId":"da3f00e8729f495aa5ba82060b4f75f5"},{"optionDes":"pdf格式","num":0,"choosen":"","percent":"0","optionId":"bc980e7874504e029f247272720046cd"},{"optionDes":"图片格式(jpg，png)","num":0,"choosen":"","percent":"0","optionId":"4635e425ff42490f9c27f2735bbfd066"},{"optionDes":"目前附件中doc/xls/ppt的格式的次数","num":0,"choosen":"","percent":"0","optionId":"e75cb965768447bf9f7ab4feab4718cf"}]
     */

    public boolean multiple;
    public String id;
    public String title;
    public List<OptionModel> options;

    /**
     * Starts false; the sample payload has no such key, so it is not filled from that response.
     */
    public boolean isCheck = false;
}
