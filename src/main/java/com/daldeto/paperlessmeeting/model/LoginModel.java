/*
 * Login response: user id, type, name, file tool, login key, image url and meeting id.
 */
package com.daldeto.paperlessmeeting.model;

public class LoginModel extends BaseModel {

    public String userId;
    public String userType;
    public String name;
    public String fileTool;
    public String loginKey;
    public String imgUrl;
    public String mtId;

}
