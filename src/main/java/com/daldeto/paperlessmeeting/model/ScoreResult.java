/*
 * Response holding the scoring items as a list under object.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class ScoreResult extends BaseModel {

    public List<ScoreModel> object;

}
