/*
 * Screen sharing state: who holds the screen by name, photo and user id, plus the users who
 * applied, each with permissions.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class ScreenInfoModel {


    /**
     * screenUserName : 助理
     * screenPhoto : userImg/7b1dc7d59611496e8daa64d96bf9aba9.jpg
     * screenUserId : a1d45c7d422b4bf78b165aaedf912d26
     * id : a83eddeeaf7746a096316d0a86e08784
     * applyViewList : [{"userName":"助理","tp":true,"ty":true,"projectionRole":"R","photo":"userImg/7b1dc7d59611496e8daa64d96bf9aba9.jpg","screenRole":"R","mtStaffId":"cbafe5bba4b14a5d98d459353298a703","userId":"a1d45c7d422b4bf78b165aaedf912d26"}]
     */

    public String screenUserName;
    public String screenPhoto;
    public String screenUserId;
    public String id;
    /**
     * Entries carry tp and ty flags and role letters; the sample shows R for both projectionRole
     * and screenRole.
     */
    public List<UserAuthority> applyViewList;
}
