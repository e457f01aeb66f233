package com.daldeto.paperlessmeeting.model;

/**
 * object carries a single-letter answer such as "Y", kept as a String.
 */
public class HasModule extends BaseModel {

    /**
     * msg : 获取成功
     * code : 000000
     * object : Y
     */

    public String object;
}
