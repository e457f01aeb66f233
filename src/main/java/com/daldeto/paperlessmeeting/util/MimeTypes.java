/*
 * Each call builds a fresh map, so callers may change their copy without affecting anyone else's.
 */
package com.daldeto.paperlessmeeting.util;

import java.util.HashMap;

/**
 * MIME types of the document files handed to other apps, keyed by the lower-case extension with
 * its dot (".pdf").
 */
public class MimeTypes {

    public static HashMap<String, String> getMimeTypes() {
        HashMap<String, String> types = new HashMap<String, String>();
        // Keys must match exactly, so ".PDF" or "pdf" find nothing, and get returns null for any
        // extension not listed, such as ".png".
        types.put(".pdf", "application/pdf");
        types.put(".doc", "application/msword");
        types.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        types.put(".xls", "application/vnd.ms-excel");
        types.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        types.put(".ppt", "application/vnd.ms-powerpoint");
        types.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        types.put(".txt", "text/plain");
        return types;
    }
}
