/*
 * Response holding a list of UserInfoModel users under object.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.ArrayList;

public class UnSignUserModel extends BaseModel {


    public ArrayList<UserInfoModel> object;
}
