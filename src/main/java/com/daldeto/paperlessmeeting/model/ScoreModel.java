/*
 * One scoring item: info text, title and the options to be scored.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class ScoreModel {

    /**
     * info : 伐木累
     * options : [{"content":"asdasdsadas","score":0,"id":"58741342519d497485eadb4fb9c64665","maxScore":10},{"content":"asdasdsada","score":0,"id":"2d1bce1f4ea042d184d1a93b7d1fd120","maxScore":10},{"content":"按水电费 ","score":0,"id":"9daa37b6367548e58f34d62cba9b8dd6","maxScore":10},{"content":"","score":0,"id":"f134b3bab6934c79a03b01596d026a6e","maxScore":10}]
     * title : 附件格式
     */

    public String info;
    public String title;
    /**
     * Each option carries its own score and maxScore; in the sample every option has a maximum of
     * 10 and a score of 0.
     */
    public List<ScoreOptionModel> options;
}
