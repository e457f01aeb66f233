/*
 * Response holding the file folders, each with its own file list.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class MtFolderFile extends BaseModel{

    public List<MtFolderModel> folderList;


}
