package com.daldeto.paperlessmeeting.download.http;

import java.util.LinkedHashMap;

/**
 * Form fields that FileDownloader posts with a download.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
