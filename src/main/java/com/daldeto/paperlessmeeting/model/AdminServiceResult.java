/*
 * Wraps a list of AdminServiceModel entries with the inherited status code and message.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class AdminServiceResult extends BaseModel{

    public List<AdminServiceModel> object;
}
