package com.daldeto.paperlessmeeting.model;

public class OptionModel {

    /**
     * optionDes : 来看大家分散
     * num : 1
     * choosen : false
     * percent : 0.5
     * optionId : 9d0f3a5eced14e15b72d5d25c1ab14cd
     */

    public String optionDes;
    public int num;
    public boolean choosen;
    /**
     * percent is a String fraction such as "0.5" in the sample, not a 0 to 100 value.
     */
    public String percent;
    public String optionId;
    public boolean isCheck = false;
}
