package com.daldeto.paperlessmeeting.model;

public class UserAuthority {

    /**
     * tp : true
     * ty : true
     * userName : 助理
     * mtStaffId : cbafe5bba4b14a5d98d459353298a703
     * userId : a1d45c7d422b4bf78b165aaedf912d26
     * projectionRole : R
     * photo : userImg/7b1dc7d59611496e8daa64d96bf9aba9.jpg
     * screenRole : R
     */

    public boolean tp;
    public boolean ty;
    public String userName;
    public String mtStaffId;
    public String userId;
    /**
     * projectionRole and screenRole hold short letter codes, R in the sample; photo is a relative
     * path.
     */
    public String projectionRole;
    public String photo;
    public String screenRole;
}
