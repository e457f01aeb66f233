package com.daldeto.paperlessmeeting.model;

public class LoginSignModel extends BaseModel {

    /**
     * "welCome": "",
     * "backGroundImg": "",
     * "title": "标题",
     * "id": "",
     * "name": "会议名称",
     * "subHead": "副标题",
     * "sort": "3",
     * "startDatetime": "开始时间",
     * "mtHostName":"发起单位名称"
     */

    public String welCome;
    public String backGroundImg;
    public String title;
    public String id;
    public String name;
    public String subHead;
    /**
     * sort and startDatetime are Strings; the sample gives sort as "3" in quotes, and id and
     * welCome may be empty.
     */
    public String sort;
    public String startDatetime;
    public String mtHostName;
}
