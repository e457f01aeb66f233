/*
 * Password change response carrying a loginkey string; note the lowercase key, unlike LoginModel's
 * loginKey.
 */
package com.daldeto.paperlessmeeting.model;

public class ModifyPwdModel extends BaseModel {

    /**
     * msg : 获取成功
     * code : 000000
     */

    public String loginkey;

}
