// Stands in for the meeting server: the agenda and its documents, the meeting files (folders, annotation uploads, mailbox, circulation) and personal notes.
package meetingserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AgendaActivity and AgendaFileActivity (agendaFile/*), FilesActivity (mtFiles/*; the documents
 * themselves are served by Files, mtFiles/getFile) and NotesActivity (staff/note*). State in
 * DocsState; agenda_change goes to the meeting when an item's state changes.
 */
final class DocsModule implements Module {
	private static final String MMT = "/pad/mmt";

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/agendaFile/list", c -> {
			String mtId = meeting(c).mtId;
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (DocsState.AgendaItem it : docs(c).agenda(mtId)) {
				items.add(item(c, it));
			}
			return Reply.ok().with("listContent", items);
		});

		// cyc "true" (the agenda screen) moves the state sent on: waiting -> in progress -> ended
		// -> waiting; otherwise the state sent is set.
		s.post(MMT + "/agendaFile/changeState", c -> {
			State.User u = c.user();
			if (!"4".equals(u.userType) && !"5".equals(u.userType)) {
				throw new Fail("只有主持人可以修改议程状态");
			}
			String mtId = meeting(c).mtId;
			DocsState.AgendaItem it = Fail.unless(docs(c).agendaItem(mtId, c.param("operationId")), "议程不存在");
			int state;
			try {
				state = Integer.parseInt(c.param("state"));
			} catch (NumberFormatException e) {
				throw new Fail("议程状态错误");
			}
			it.state = "true".equals(c.param("cyc")) ? (state + 1) % 3 : state;
			c.server.hub.toMeeting(mtId, "agenda_change", null);
			return Reply.ok("修改成功");
		});

		s.post(MMT + "/agendaFile/accessoryList", c -> {
			DocsState.AgendaItem it = Fail.unless(docs(c).agendaItem(meeting(c).mtId, c.param("operationId")), "议程不存在");
			if (!it.accessoryId.equals(c.param("accessoryId"))) {
				throw new Fail("议程附件不存在");
			}
			List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
			for (String fileId : it.attachments) {
				files.add(file(c, docs(c).doc(fileId)));
			}
			return Reply.ok().with("listFile", files);
		});

		s.post(MMT + "/mtFiles/mtFiles", c -> {
			List<Map<String, Object>> folders = new ArrayList<Map<String, Object>>();
			for (DocsState.Folder f : docs(c).folders(meeting(c).mtId)) {
				List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
				for (String fileId : f.fileIds) {
					files.add(file(c, docs(c).doc(fileId)));
				}
				Map<String, Object> o = new LinkedHashMap<String, Object>();
				o.put("categoryId", f.categoryId);
				o.put("categoryName", f.categoryName);
				o.put("fileList", files);
				folders.add(o);
			}
			return Reply.ok().with("folderList", folders);
		});

		// multipart: fileId (the document annotated), mtId, loginKey, mtFile (the annotated file)
		s.post(MMT + "/mtFiles/uploadPersonMtFile", c -> {
			State.User u = c.user();
			String mtId = meeting(c).mtId;
			Fail.unless(docs(c).doc(c.param("fileId")), "文件不存在");
			Files.StoredFile f = Fail.unless(c.store("mtFile"), "未收到上传文件");
			DocsState.Upload up = new DocsState.Upload();
			up.userId = u.userId;
			up.mtId = mtId;
			up.fileId = c.param("fileId");
			up.storedId = f.id;
			docs(c).uploads.add(up);
			return Reply.ok("上传成功");
		});

		s.post(MMT + "/mtFiles/downloadMailBox", c -> {
			State.User u = c.user();
			String mtId = meeting(c).mtId;
			DocsState.Mail mail = new DocsState.Mail();
			mail.userId = u.userId;
			mail.mtId = mtId;
			for (String fileId : ids(c.param("fileIds"))) {
				DocsState.Doc d = Fail.unless(docs(c).meetingFile(mtId, fileId), "文件不存在");
				if (d.action != 2) {
					throw new Fail("该文件不允许下载至邮箱");
				}
				mail.fileIds.add(fileId);
			}
			if (mail.fileIds.isEmpty()) {
				throw new Fail("请选择文件");
			}
			docs(c).mails.add(mail);
			return Reply.ok("已发送至邮箱");
		});

		// the people a file can be passed on to: the meeting's other attendees
		s.post(MMT + "/mtFiles/distributionslip", c -> {
			State.User me = c.user();
			List<Map<String, String>> staff = new ArrayList<Map<String, String>>();
			for (String userId : meeting(c).attendees) {
				State.User u = c.state.user(userId);
				if (u != null && !u.userId.equals(me.userId)) {
					Map<String, String> o = new LinkedHashMap<String, String>();
					o.put("name", u.name);
					o.put("staffId", u.userId);
					staff.add(o);
				}
			}
			return Reply.ok().with("staffList", staff);
		});

		s.post(MMT + "/mtFiles/distributionslipSend", c -> {
			State.User u = c.user();
			State.Meeting m = meeting(c);
			DocsState.Circulation circ = new DocsState.Circulation();
			circ.userId = u.userId;
			circ.mtId = m.mtId;
			for (String fileId : ids(c.param("fileId"))) {
				Fail.unless(docs(c).meetingFile(m.mtId, fileId), "文件不存在");
				circ.fileIds.add(fileId);
			}
			for (String staffId : ids(c.param("staffId"))) {
				if (!m.attendees.contains(staffId)) {
					throw new Fail("接收人员不在本次会议中");
				}
				circ.staffIds.add(staffId);
			}
			if (circ.fileIds.isEmpty() || circ.staffIds.isEmpty()) {
				throw new Fail("请选择文件和接收人员");
			}
			docs(c).circulations.add(circ);
			return Reply.ok("传阅成功");
		});

		s.post(MMT + "/staff/note", c -> Reply.ok().with("note", docs(c).note(meeting(c).mtId, c.user().userId)));

		s.post(MMT + "/staff/noteSubmit", c -> {
			docs(c).setNote(meeting(c).mtId, c.user().userId, c.param("note"));
			return Reply.ok("同步成功");
		});

		s.post(MMT + "/staff/downloadPersonalNote", c -> {
			DocsState.Mail mail = new DocsState.Mail();
			mail.userId = c.user().userId;
			mail.mtId = meeting(c).mtId;
			mail.note = c.param("note");
			docs(c).mails.add(mail);
			return Reply.ok("已发送至邮箱");
		});
	}

	private static DocsState docs(Call c) {
		return c.state.part(DocsState.class);
	}

	private static State.Meeting meeting(Call c) {
		return Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
	}

	/** "a,b," -> [a, b] */
	private static List<String> ids(String csv) {
		List<String> out = new ArrayList<String>();
		for (String id : csv.split(",")) {
			if (!id.trim().isEmpty()) {
				out.add(id.trim());
			}
		}
		return out;
	}

	/** An agenda item as the app's AgendaModel names its fields. */
	private static Map<String, Object> item(Call c, DocsState.AgendaItem it) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("operationId", it.operationId);
		o.put("contentId", it.contentId);
		o.put("index", it.index);
		o.put("title", it.title);
		o.put("state", it.state);
		o.put("contentList", it.contentList);
		o.put("fileId", it.fileId);
		Files.StoredFile f = c.server.files.get(it.fileId);
		DocsState.Doc d = docs(c).doc(it.fileId);
		o.put("fileName", f == null ? "" : f.name);
		o.put("fileStoreName", d == null ? "" : d.fileStoreName);
		o.put("accessoryId", it.accessoryId);
		o.put("voteId", it.voteId);
		o.put("optionStop", it.optionStop);
		return o;
	}

	/** A document as the app's MtFileModel names its fields; address is its download URL. */
	private static Map<String, Object> file(Call c, DocsState.Doc d) {
		Files.StoredFile f = c.server.files.get(d.fileId);
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("fileId", d.fileId);
		o.put("fileName", f == null ? "" : f.name);
		o.put("fileType", d.fileType);
		o.put("fileStoreName", d.fileStoreName);
		o.put("action", d.action);
		o.put("uploader", d.uploader);
		o.put("address", c.url(f));
		return o;
	}
}
