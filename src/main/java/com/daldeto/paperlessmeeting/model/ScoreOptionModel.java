package com.daldeto.paperlessmeeting.model;

public class ScoreOptionModel {

    /**
     * content : asdasdsadas
     * score : 0
     * id : 58741342519d497485eadb4fb9c64665
     * maxScore : 10
     */

    public String content;
    public int score;
    public String id;
    /**
     * score and maxScore are plain ints, and nothing here bounds score by maxScore.
     */
    public int maxScore;
}
