package com.daldeto.paperlessmeeting.model;

public class VotePersonModel {

    /**
     * staffName : ["哈哈"]
     * name : 这是选项
     */

    public String name;
    /**
     * staffName is an array and may be empty, as the third sample entry shows.
     */
    public String[] staffName;


}
