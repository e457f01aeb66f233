/*
 * Id, title and icon are fixed at construction; sticky starts false and has a setter.
 * ActionItemClickListener reads isSticky after a click to decide whether the popup is dismissed or
 * stays open.
 */
package com.daldeto.paperlessmeeting.model;

import android.graphics.drawable.Drawable;

/**
 * One entry of a view.QuickAction popup. A sticky item keeps the popup open when clicked.
 */
public class ActionItem {
    private int actionId;
    private String title;
    private Drawable icon;
    private boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
