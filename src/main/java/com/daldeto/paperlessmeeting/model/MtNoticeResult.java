/*
 * Paged notice response: total, page number, page size and that page's notices.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class MtNoticeResult extends BaseModel {


    public int pageTotal;
    public int pageNum;
    public int pageSize;
    public List<MtNoticeModel> pageList;
}
