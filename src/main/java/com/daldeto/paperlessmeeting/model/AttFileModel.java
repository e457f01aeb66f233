/*
 * Response holding a file list and attachments given as header and value pairs.
 */
package com.daldeto.paperlessmeeting.model;

import java.util.List;

public class AttFileModel extends BaseModel{

    public List<MtFileModel> listFile;
    public List<HeaderModel> listAccessory;
}
