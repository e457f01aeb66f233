/*
 * Response carrying the agenda item list and a separate list of fixed staff entries.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class AgendaResult extends BaseModel {

    public List<AgendaModel> listContent;

    public List<PosionModel> fixedName;
}
