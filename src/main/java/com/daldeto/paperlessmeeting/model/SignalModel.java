/*
 * One signal channel with id, url and projection and sync flags.
 */
package com.daldeto.paperlessmeeting.model;

public class SignalModel {
    public boolean projectionState;
    public String chId;
    public String chUrl;
    public boolean syncScreenState;

    /**
     * Takes syncScreenState first, before projectionState; swapping the arguments swaps the flags.
     */
    public SignalModel(boolean syncScreenState, boolean projectionState, String chId, String chUrl) {
        this.projectionState = projectionState;
        this.chId = chId;
        this.chUrl = chUrl;
        this.syncScreenState = syncScreenState;
    }
}
