/*
 * Wraps one boolean isChange, set through the constructor and read as a public field.
 */
package com.daldeto.paperlessmeeting.model;

public class ChangeSpeaker {
    public boolean isChange;

    public ChangeSpeaker(boolean isChange) {
        this.isChange = isChange;
    }
}
