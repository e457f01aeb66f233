/*
 * Robolectric tests of the meeting files screen, where FilesActivity lists the server's folders in
 * an ExpandableListView. A tap opens a file by its type: a PDF is downloaded into the viewer, and
 * images and videos go straight to their own activities. The action menu switches the screen into
 * upload, mailbox or circulation mode. The tests check each outcome against toasts, started
 * Intents, the server's DocsState and the static upload queue in SessionState.
 */
package com.daldeto.paperlessmeeting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.daldeto.paperlessmeeting.activity.FilesActivity;
import com.daldeto.paperlessmeeting.activity.PlayVedioActivity;
import com.daldeto.paperlessmeeting.activity.ShowImageActivity;
import com.daldeto.paperlessmeeting.activity.WritingOfficeActivity;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.UploadFile;
import com.daldeto.paperlessmeeting.reciver.BroadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import meetingserver.DocsState;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meeting files: browse and open, upload annotations, mailbox, circulation, WPS hand-off. */
public class FilesTest extends DocsServerTest {

	@Before
	public void emptyQueue() {
		// The queue is static, so it could still hold entries from an earlier test.
		SessionState.uploadFiles.clear();
	}

	private static FilesActivity openFiles() {
		FilesActivity a = Robolectric.buildActivity(FilesActivity.class).setup().get();
		// The adapter is set once the folders arrive, and settle then lays out the rows for
		// openFolder to find.
		waitFor(() -> list(a).getExpandableListAdapter() != null);
		settle();
		return a;
	}

	private static ExpandableListView list(FilesActivity a) {
		return (ExpandableListView) a.findViewById(R.id.file_list);
	}

	/** Taps the folder row whose label starts with the name. */
	private static void openFolder(FilesActivity a, String name) {
		ExpandableListView list = list(a);
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			TextView label = (TextView) v.findViewById(R.id.tv_name);
			// Matched by prefix because the label adds the file count after the name, as in
			// 主目录(文件数  3).
			if (label != null && label.getText().toString().startsWith(name)) {
				// A click on a group row through performItemClick expands that folder.
				list.performItemClick(v, list.getPositionForView(v), 0);
				settle();
				return;
			}
		}
		throw new AssertionError("no folder " + name);
	}

	/** Taps the popup item of the files action menu (the "文件操作" button first). */
	private static void menu(FilesActivity a, String item) {
		a.findViewById(R.id.attachment_layout).performClick();
		// The menu opens as a popup window, and its content view is searched for the item's text.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
		settle();
	}

	/** The recipients dialog (the loading dialog of its staff request shows over it). */
	private static Dialog staffDialog() {
		// Several dialogs may be shown at once; the staff dialog is the one that contains
		// text_confirm.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.text_confirm) != null) {
				return d;
			}
		}
		throw new AssertionError("no staff dialog");
	}

	@Test
	public void foldersListMainFolderFirstAndFilesOpenByType() throws Exception {
		signIn("u03", "mt1");
		FilesActivity a = openFiles();
		// The main folder must come before the other folder in text order; the numbers are the
		// file counts from the server.
		assertTrue(texts(a).indexOf("主目录(文件数  3)") < texts(a).indexOf("会议资料(文件数  2)"));
		openFolder(a, "主目录");
		File local = new File(android.os.Environment.getExternalStorageDirectory(), "paperlessMt/Files/mf-agenda/会议议程.pdf");
		// Deleted first so the byte check proves the file was downloaded now.
		local.delete();
		// The whole window is searched for the file name once the folder has been expanded.
		tap(a.getWindow().getDecorView(), "会议议程.pdf");
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("mf-agenda", viewer.getStringExtra("FILE_ID"));
		assertEquals("会议议程.pdf", viewer.getStringExtra("FILE_NAME"));
		assertEquals(local.getCanonicalPath(), new File(viewer.getStringExtra("FILE_PATH")).getCanonicalPath());
		assertArrayEquals(server.files.get("mf-agenda").data, Files.readAllBytes(local.toPath()));
		assertTrue(texts(Robolectric.buildActivity(MuPDFActivity.class, viewer).setup().get()).contains("会议议程.pdf"));

		// The image and video starts are read with no wait, since no download comes before them.
		tap(a.getWindow().getDecorView(), "会场照片.png");
		Intent image = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
		// The file name appears percent-encoded as UTF-8 in the path.
		assertTrue(image.getStringExtra("soursePath").endsWith("/files/mf-photo/%E4%BC%9A%E5%9C%BA%E7%85%A7%E7%89%87.png"));
		tap(a.getWindow().getDecorView(), "会议视频.mp4");
		Intent video = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayVedioActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("会议视频.mp4", video.getStringExtra("sourseName"));

		// The PDF in the second folder is refused to this attendee with a toast, and nothing is
		// started.
		openFolder(a, "会议资料");
		tap(a.getWindow().getDecorView(), "内部资料.pdf");
		waitForToast("您无权查看该文档！");
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void imageAndVideoViewersShowTheFileAndThePlayerPausesAndResumes() {
		signIn("u03", "mt1");
		FilesActivity a = openFiles();
		openFolder(a, "主目录");
		tap(a.getWindow().getDecorView(), "会场照片.png");
		// The image viewer built from the recorded Intent must show the file name.
		ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(texts(image).contains("会场照片.png"));

		tap(a.getWindow().getDecorView(), "会议视频.mp4");
		Intent intent = shadowOf(a).getNextStartedActivity();
		// ShadowMediaPlayer plays only sources registered with it; this one lasts 8000 ms with no
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("soursePath")), new ShadowMediaPlayer.MediaInfo(8000, 0));
		PlayVedioActivity video = Robolectric.buildActivity(PlayVedioActivity.class, intent).setup().get();
		assertTrue(texts(video).contains("会议视频.mp4"));
		SurfaceView surface = (SurfaceView) video.findViewById(R.id.surfaceView);
		// The fake surface is never created on its own, so each registered callback is told that
		// it exists.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(surface.getHolder());
		}
		settle();
		// the bar and time follow the playing video; a drag plays on from where the thumb is dropped
		SeekBar bar = (SeekBar) video.findViewById(R.id.sk_progress);
		TextView time = (TextView) video.findViewById(R.id.time);
		// Progress is in milliseconds and the label reads elapsed/total: 3 s into 8000 ms gives
		// 00:03/00:08.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> bar.getProgress() >= 3000 && "00:03/00:08".equals(time.getText().toString()));
		// Calling the listener around setProgress imitates a drag: start, move the thumb to 6000,
		// release.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(6000);
		drag.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Released at 6000, one more second gives at least 7000 and 00:07.
		waitFor(() -> bar.getProgress() >= 7000 && "00:07/00:08".equals(time.getText().toString()));
		// The play button toggles, and each tap shows its own toast.
		video.findViewById(R.id.id_play).performClick();
		waitForToast("暂停播放");
		video.findViewById(R.id.id_play).performClick();
		waitForToast("继续播放");
	}

	@Test
	public void queuedAnnotationsUploadAndLeaveTheQueueAMissingOneIsNamed() throws Exception {
		signIn("u03", "mt1");
		File annotated = new File(android.os.Environment.getExternalStorageDirectory(), "paperlessMt/Files/mf-agenda/会议议程.pdf");
		annotated.getParentFile().mkdirs();
		// Writes the annotated PDF for the first queue entry; the second entry's path ends in
		// .lost and is never created.
		Files.write(annotated.toPath(), "%PDF-1.4 annotated".getBytes("UTF-8"));
		SessionState.uploadFiles.add(new UploadFile("mf-agenda", annotated.getPath(), "会议议程.pdf"));
		SessionState.uploadFiles.add(new UploadFile("mf-report", annotated.getPath() + ".lost", "季度报告.pdf"));
		FilesActivity a = openFiles();
		a.findViewById(R.id.attachment_layout).performClick();
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上传批注");
		// The two toasts may follow closely in the same toast, hence waitForToasts.
		waitForToasts("本地文件季度报告.pdf已丢失", "会议议程.pdf上传成功");
		// The upload's dialog must be closed once the batch is done.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		DocsState.Upload up = docs().uploads.get(0);
		assertEquals(asList("u03", "mt1", "mf-agenda"), asList(up.userId, up.mtId, up.fileId));
		// The server stores the upload under its own id, and those bytes must equal the local
		// file.
		assertArrayEquals(Files.readAllBytes(annotated.toPath()), server.files.get(up.storedId).data);
		// The uploaded entry leaves the queue, and the missing file's entry stays.
		assertEquals(1, SessionState.uploadFiles.size());
		assertEquals("mf-report", SessionState.uploadFiles.get(0).fileId);
	}

	@Test
	public void attendeeSendsFilesThatAllowItToTheMailbox() {
		signIn("u03", "mt1");
		FilesActivity a = openFiles();
		// The attendee's popup has no circulation entry.
		menu(a, "下载至邮箱");
		assertFalse(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("文件传阅"));
		// Choosing a mode changes the operation title.
		assertEquals("下载至邮箱", ((TextView) a.findViewById(R.id.operation_title_text)).getText().toString());
		openFolder(a, "主目录");
		tap(a.getWindow().getDecorView(), "会议议程.pdf");
		// Both files are tapped, but only the PDF reaches the mailbox, since a file that does not
		// allow it is left out.
		tap(a.getWindow().getDecorView(), "会场照片.png");
		a.findViewById(R.id.button_submit).performClick();
		waitForToast("已发送至邮箱");

		assertEquals(asList("mf-agenda"), docs().mails.get(0).fileIds);
		assertEquals("u03", docs().mails.get(0).userId);
		assertEquals(View.GONE, a.findViewById(R.id.empty_layout).getVisibility());
	}

	@Test
	public void hostCirculatesFilesToAttendeesPickedInTheStaffDialog() {
		signIn("u01", "mt1");
		FilesActivity a = openFiles();
		// The host's menu offers circulation.
		menu(a, "文件传阅");
		openFolder(a, "主目录");
		tap(a.getWindow().getDecorView(), "会议议程.pdf");
		tap(a.getWindow().getDecorView(), "会议视频.mp4");
		a.findViewById(R.id.button_submit).performClick();
		Dialog dialog = staffDialog();
		TextView count = (TextView) dialog.findViewById(R.id.text_count);
		// The label reads selected/total; the total of 4 comes from the staff request, hence the
		// wait.
		waitFor(() -> "转发给以下与会人员：0/4".equals(count.getText().toString()));

		((EditText) dialog.findViewById(R.id.search_box)).setText("王");
		// The search text filters the grid down to one person.
		settle();
		GridView staff = (GridView) dialog.findViewById(R.id.grid_view);
		assertEquals(1, staff.getChildCount());
		// Checking that person adds them to the dialog's list of recipients.
		staff.getChildAt(0).findViewById(R.id.ck_box).performClick();
		settle();
		assertTrue(texts(dialog.findViewById(R.id.grid_view_file)).contains("王芳"));
		dialog.findViewById(R.id.text_confirm).performClick();
		waitForToast("文件传阅申请成功");

		DocsState.Circulation c = docs().circulations.get(0);
		// Both files are kept in the order they were tapped, along with the one chosen staff id.
		assertEquals(asList("mf-agenda", "mf-video"), c.fileIds);
		assertEquals(asList("u03"), c.staffIds);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void refusalsForEmptyQueueNoSelectionAndNoRecipient() {
		signIn("u01", "mt1");
		FilesActivity a = openFiles();
		// The queue was emptied in emptyQueue, so uploading is refused with a toast.
		menu(a, "上传批注");
		waitForToast("当前无可上传的批注文件");

		menu(a, "下载至邮箱");
		// Submitting with nothing selected leaves empty_layout hidden.
		a.findViewById(R.id.button_submit).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.empty_layout).getVisibility());

		menu(a, "文件传阅");
		openFolder(a, "会议资料");
		tap(a.getWindow().getDecorView(), "季度报告.pdf");
		a.findViewById(R.id.button_submit).performClick();
		Dialog dialog = staffDialog();
		// Confirming with no recipient shows a prompt and keeps the dialog open.
		dialog.findViewById(R.id.text_confirm).performClick();
		waitForToast("请选择接收人员");
		assertTrue(dialog.isShowing());
		// None of the refused actions reached the server.
		assertTrue(docs().mails.isEmpty() && docs().circulations.isEmpty() && docs().uploads.isEmpty());
	}

	@Test
	public void wpsModeHandsTheDocumentToWpsAndItsSaveQueuesTheFile() {
		signIn("u03", "mt1");
		prefs().edit().putString("fileTool", "wps").commit();
		FilesActivity a = openFiles();
		// In wps mode the screen starts BroadService, which the test then creates so the broadcast
		// below has somewhere to go.
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(BroadService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(BroadService.class, service).create();

		openFolder(a, "会议资料");
		tap(a.getWindow().getDecorView(), "季度报告.pdf");
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent office = shadowOf(a).getNextStartedActivity();
		assertEquals(WritingOfficeActivity.class.getName(), office.getComponent().getClassName());
		WritingOfficeActivity w = Robolectric.buildActivity(WritingOfficeActivity.class, office).setup().get();
		// The activity hands the file to an external app by package and MIME type, asks it to
		// broadcast on save, and finishes.
		Intent wps = shadowOf(w).getNextStartedActivity();
		assertEquals("cn.wps.moffice_eng", wps.getComponent().getPackageName());
		assertEquals("application/pdf", wps.getType());
		assertTrue(wps.getBooleanExtra("SendSaveBroad", false));
		assertTrue(w.isFinishing());

		// The save broadcast queues the document's id, name and local path for a later annotation
		// upload.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.wps.moffice.file.save"));
		settle();
		assertEquals(1, SessionState.uploadFiles.size());
		UploadFile queued = SessionState.uploadFiles.get(0);
		assertEquals(asList("mf-report", "季度报告.pdf", office.getStringExtra("FILE_PATH")),
				asList(queued.fileId, queued.fileName, queued.filePath));
	}
}
