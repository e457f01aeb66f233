/*
 * No setters are shown. PieChart divides each value by the sum of all values, so values need not
 * add up to 1: 1, 1 and 2 give 90, 90 and 180 degrees.
 */
package com.daldeto.paperlessmeeting.model;

/**
 * One slice of a PieChart: a title, a value (a fraction such as 0.25) and the slice colour.
 */
public class TitleValueEntity {
    private String title;
    private float value;
    private int color;

    public TitleValueEntity(String title, float value, int color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
