package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class TimelyModel {

    /**
     * startDatetime : 2016年09月05日 10:57
     * sort : 0
     * loginDirect : 1
     * subHead : 当代
     * userInfoView : {"userId":"","name":""}
     * userInfoAllView : [{"userId":"","name":""}]
     * mtHostId : a40fd8fd8839434680ede0830f6db8e1
     * welCome : 敦促你,分公司大院,。
     * titleColor : 12234344
     * title : 这是一个参数
     * id : 75a078d4dc2b4e70ae3c3f0d01130ceb
     * backGroundImg : upload/timely/login/767e5b65a590411fa77a90822a8e3e37.gif
     * loginBtn : 登陆按钮
     * skipPwd : true
     */

    public String startDatetime;
    public String sort;
    /**
     * loginDirect is an int, 1 in the sample, while sort stays a quoted String.
     */
    public int loginDirect;
    public String subHead;
    public UserInfoModel userInfoView;
    public String mtHostId;
    public String mtHostName;
    public String welCome;
    /**
     * titleColor is kept as text rather than parsed into a color value.
     */
    public String titleColor;
    public String title;
    public String id;
    public String backGroundImg;
    public String loginBtn;
    public boolean skipPwd;
    /**
     * userInfoAllView has the same entry shape as userInfoView.
     */
    public List<UserInfoModel> userInfoAllView;
}
