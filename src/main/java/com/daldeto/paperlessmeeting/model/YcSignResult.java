/*
 * Carries a meeting's name, id, background image and its sign-in lists per agenda.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class YcSignResult extends BaseModel {
    public String mtName;

    public String mtId;
    public String backGroundImg;
    public List<YcSign> agendaSignStaffViewList;
}
