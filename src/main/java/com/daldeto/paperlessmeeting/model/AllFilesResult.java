/*
 * Response with meetings grouped by date plus a flat list of summary meeting entries.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class AllFilesResult extends BaseModel {

    public List<AllFilesModel> dateList;
    public List<MtInfoModel> summaryList;
}
