/*
 * Public static fields shared across the app with no synchronisation: a file path, id and name, a
 * note draft, the current AgendaResult, two int positions, and uploadFiles, which starts as an
 * empty ArrayList.
 */
package com.daldeto.paperlessmeeting.b;

import com.daldeto.paperlessmeeting.model.AgendaResult;
import com.daldeto.paperlessmeeting.model.UploadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享状态
 */
public class SessionState {
	
	public static String wpsFilePath;
	public static String wpsFileId;
	public static String noteDraft;
	
	public static String wpsFileName;
	public static AgendaResult currentAgenda;
	
	/*
	 * 附件列表
	 */
	public static List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
	
	public static int agendaContentIndex;
	
	public static int tappedPosition;
}
