/*
 * Groups the staff sign-in entries listed under one agenda name.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class YcSign {
    public String agendaName;
    public List<YcSignModel> staffViewList;
}
