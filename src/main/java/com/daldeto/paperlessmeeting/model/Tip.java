/*
 * One tip holding only its content text, listed in VotedModel.
 */
package com.daldeto.paperlessmeeting.model;

public class Tip {
    public String content;
}
