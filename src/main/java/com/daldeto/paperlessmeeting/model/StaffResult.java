/*
 * Response holding the staff list as StaffModel entries.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class StaffResult extends BaseModel {



    public List<StaffModel> staffList;
}
