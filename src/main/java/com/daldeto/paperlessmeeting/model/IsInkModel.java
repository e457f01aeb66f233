/*
 * Wraps one boolean fixed at construction and exposed only through getIsInk.
 */
package com.daldeto.paperlessmeeting.model;

/**
 * 用来区别是否显示签字按钮
 */
public class IsInkModel {
    //true是显示签字按钮,false是不显示
    private boolean isInk;

    public IsInkModel(boolean isInk) {
        this.isInk = isInk;
    }

    public boolean getIsInk() {
        return isInk;
    }
}
