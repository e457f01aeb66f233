// Stands in for the meeting server: the state of agendas, meeting files, annotation uploads, mailbox requests, circulations and notes.
package meetingserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loaded from the seed section "docs"; DocsModule reads and changes it. */
public final class DocsState {
	/** A document's details; its name and bytes are the stored file of the same id. */
	public static class Doc {
		public String fileId, fileType, fileStoreName, uploader;
		/** 0 may not be opened, 1 may be opened, 2 may also be sent to the mailbox */
		public int action;
	}

	public static class AgendaItem {
		public String operationId, contentId, title, fileId, accessoryId, voteId, optionStop;
		public int index;
		/** 0 ended, 1 waiting, 2 in progress */
		public int state;
		public List<Map<String, String>> contentList = new ArrayList<Map<String, String>>();
		/** fileIds of the item's attachments */
		public List<String> attachments = new ArrayList<String>();
	}

	public static class Folder {
		public String categoryId, categoryName;
		public List<String> fileIds = new ArrayList<String>();
	}

	/** An annotated file a user uploaded for a document. */
	public static class Upload {
		public String userId, mtId, fileId, storedId;
	}

	/** A request to send files (fileIds) or a note to the user's mailbox. */
	public static class Mail {
		public String userId, mtId, note;
		public List<String> fileIds = new ArrayList<String>();
	}

	/** Files a user passed on to other attendees. */
	public static class Circulation {
		public String userId, mtId;
		public List<String> fileIds = new ArrayList<String>(), staffIds = new ArrayList<String>();
	}

	static class Seed {
		List<Doc> files = new ArrayList<Doc>();
		Map<String, List<AgendaItem>> agendas = new HashMap<String, List<AgendaItem>>();
		Map<String, List<Folder>> folders = new HashMap<String, List<Folder>>();
		Map<String, Map<String, String>> notes = new HashMap<String, Map<String, String>>();
	}

	public final List<Doc> files;
	/** mtId -> agenda items */
	public final Map<String, List<AgendaItem>> agendas;
	/** mtId -> folders */
	public final Map<String, List<Folder>> folders;
	/** mtId -> userId -> note text */
	public final Map<String, Map<String, String>> notes;
	public final List<Upload> uploads = new ArrayList<Upload>();
	public final List<Mail> mails = new ArrayList<Mail>();
	public final List<Circulation> circulations = new ArrayList<Circulation>();

	DocsState(State state) {
		Seed seed = state.section("docs", Seed.class);
		files = seed.files;
		agendas = seed.agendas;
		folders = seed.folders;
		notes = seed.notes;
	}

	public Doc doc(String fileId) {
		for (Doc d : files) {
			if (d.fileId.equals(fileId)) {
				return d;
			}
		}
		return null;
	}

	public List<AgendaItem> agenda(String mtId) {
		List<AgendaItem> items = agendas.get(mtId);
		return items == null ? new ArrayList<AgendaItem>() : items;
	}

	public AgendaItem agendaItem(String mtId, String operationId) {
		for (AgendaItem it : agenda(mtId)) {
			if (it.operationId.equals(operationId)) {
				return it;
			}
		}
		return null;
	}

	public List<Folder> folders(String mtId) {
		List<Folder> list = folders.get(mtId);
		return list == null ? new ArrayList<Folder>() : list;
	}

	/** The document among the meeting's folders, or null. */
	public Doc meetingFile(String mtId, String fileId) {
		for (Folder f : folders(mtId)) {
			if (f.fileIds.contains(fileId)) {
				return doc(fileId);
			}
		}
		return null;
	}

	public String note(String mtId, String userId) {
		Map<String, String> byUser = notes.get(mtId);
		String note = byUser == null ? null : byUser.get(userId);
		return note == null ? "" : note;
	}

	public void setNote(String mtId, String userId, String note) {
		Map<String, String> byUser = notes.get(mtId);
		if (byUser == null) {
			byUser = new HashMap<String, String>();
			notes.put(mtId, byUser);
		}
		byUser.put(userId, note);
	}
}
