/*
 * Groups the meetings of one start date; startDate stays formatted text, as in the sample, not a
 * parsed date.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class AllFilesModel {

    /**
     * startDate : 2016年05月05日
     * mtInfoList : [{"name":"斯蒂芬斯蒂分","mtId":"789c9d73ddbe42c1b3a814370b0692be","hasConfirmed":true}]
     */

    public String startDate;
    public List<MtInfoModel> mtInfoList;
}
