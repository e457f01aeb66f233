/*
 * One sign-in row: signed flag, photo url, name, sign time string and sort text.
 */
package com.daldeto.paperlessmeeting.model;

public class SignModel {

    /**
     * signed : true
     * imageUrl : http://192.168.5.240:9851/TPaperless/userImg/146efe9a8e0547b89cad29e14e619e5e.jpg
     * name : 88
     * signDateTime : 2016-12-08 17:33
     * sort : 2
     */

    public boolean signed;
    public String imageUrl;
    public String name;
    public String signDateTime;
    public String sort;
}
