package com.daldeto.paperlessmeeting.model;

public class MtInfoModel {

    /**
     * name : 斯蒂芬斯蒂分
     * mtId : 789c9d73ddbe42c1b3a814370b0692be
     * hasConfirmed : true
     */

    public String name;
    public String mtId;
    /**
     * hasConfirmed is false when the response omits it.
     */
    public boolean hasConfirmed;
}
