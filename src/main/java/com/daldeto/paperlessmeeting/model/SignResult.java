/*
 * Paged sign-in response with counts; in the sample 16 of 24 have signed, listed 10 per page over
 * 3 pages.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class SignResult extends BaseModel {


    /**
     * pageNum : 1
     * signed : 16
     * signTotal : 24
     * pageSize : 10
     * pageTotal : 3
     */

    public int pageNum;
    public int signed;
    public String siteMap;
    public int signTotal;
    public int pageSize;
    public int pageTotal;
    public List<SignModel> signList;
}
