/*
 * Holds one page number fixed at construction and read through getPage.
 */
package com.daldeto.paperlessmeeting.model;

public class PageModel {
    private int page;

    public PageModel(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
