/*
 * One file category: id, name, a click flag and its MtFileModel list.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class MtFolderModel {


    public String categoryId;
    public String categoryName;
    public boolean click;
    public List<MtFileModel> fileList;

    /**
     * Leaves categoryId null; only name, click flag and files are set.
     */
    public MtFolderModel(String categoryName, boolean click, List<MtFileModel> fileList) {
        this.categoryName = categoryName;
        this.click = click;
        this.fileList = fileList;
    }
}
