/*
 * Response wrapping a single RoomModel under the field object.
 */
package com.daldeto.paperlessmeeting.model;

public class RoomResult extends BaseModel {



   public RoomModel object;

}
