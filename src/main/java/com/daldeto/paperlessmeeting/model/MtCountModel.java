/*
 * Meeting count response: total count, day count and per-type counts as MtTypeModel entries.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class MtCountModel extends BaseModel{

    public int counts;
    public int countsDay;
    public List<MtTypeModel> mtCountList;
}
