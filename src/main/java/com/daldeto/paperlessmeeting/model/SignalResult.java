/*
 * Response holding the signal channels as SignalModel entries.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class SignalResult extends BaseModel {
    public List<SignalModel> channels;
}
