/*
 * Response wrapping the list of call records under the field secList.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class CallResult extends BaseModel {

    public List<CallModel> secList;


}
