/*
 * Response for an evaluation survey: a submission marker and the list of questions, each carrying
 * its own options.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class EvaluateResult extends BaseModel {

    /**
     * hasSubmited : 0
     * evaluates : [{"multiple":true,"id":"7c8988cca957438bb6c55563db04efbb","title":"附件格式","options":[{"optionDes":"目前附件中doc/xls/ppt的格式","num":0,"choosen":"","percent":"0","optionId":"da3f00e8729f495aa5ba82060b4f75f5"},{"optionDes":"pdf格式","num":0,"choosen":"","percent":"0","optionId":"bc980e7874504e029f247272720046cd"},{"optionDes":"图片格式(jpg，png)","num":0,"choosen":"","percent":"0","optionId":"4635e425ff42490f9c27f2735bbfd066"},{"optionDes":"目前附件中doc/xls/ppt的格式的次数","num":0,"choosen":"","percent":"0","optionId":"e75cb965768447bf9f7ab4feab4718cf"}]},{"multiple":false,"id":"7c8988cca957438bb6c55563db04efbb","title":"附件格式1","options":[{"optionDes":"目前附件中doc/xls/ppt的格式1","num":0,"choosen":"","percent":"0","optionId":"da3f00e8729f495aa5ba82060b4f75f5"},{"optionDes":"pdf格式1","num":0,"choosen":"","percent":"0","optionId":"bc980e7874504e029f247272720046cd"},{"optionDes":"图片格式(jpg，png)1","num":0,"choosen":"","percent":"0","optionId":"4635e425ff42490f9c27f2735bbfd066"},{"optionDes":"目前附件中doc/xls/ppt的格式的次数1","num":0,"choosen":"","percent":"0","optionId":"e75cb965768447bf9f7ab4feab4718cf"}]}]
     */

    public int hasSubmited;
    /**
     * Questions in response order; the sample holds two, one with multiple true and one with
     * multiple false, so code reading this list must handle both kinds.
     */
    public List<EvaluateModel> evaluates;
}
