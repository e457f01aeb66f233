/*
 * Robolectric tests of the agenda screen run against the meeting server held by ServerTest. Each
 * test signs a user in, opens AgendaActivity, waits for the server's rows, and then acts through
 * the views. Each test then checks either the next started Intent, a toast, or the server's
 * DocsState. The tests cover state labels and the filter checkbox, reloading on an agenda_change
 * push, who may change an item's state, downloading a document into the viewer, refusal toasts,
 * read-only history mode, and the attachment list.
 */
package com.daldeto.paperlessmeeting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.daldeto.paperlessmeeting.activity.AgendaActivity;
import com.daldeto.paperlessmeeting.activity.AgendaFileActivity;
import com.daldeto.paperlessmeeting.activity.ShowImageActivity;
import com.daldeto.paperlessmeeting.activity.WritingOfficeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import meetingserver.MeetingServer;
import meetingserver.State;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agenda, its states, its documents and (WPS mode) its attachments. */
public class AgendaTest extends DocsServerTest {

	@After
	public void closeSocket() {
		// Closes any socket a test connected through the application, so it cannot keep receiving
		// pushes after the test ends.
		SocketApplication app = (SocketApplication) RuntimeEnvironment.getApplication();
		if (app.getSocket() != null) {
			app.getSocket().disconnect();
		}
	}

	private static AgendaActivity openAgenda(Intent intent) {
		// setup runs create, start and resume; the rows arrive asynchronously, so the helper waits
		// for at least one row and then lets them lay out as child views.
		AgendaActivity a = Robolectric.buildActivity(AgendaActivity.class, intent).setup().get();
		waitFor(() -> rows(a).getAdapter().getCount() > 0);
		settle();
		return a;
	}

	private static ListView rows(AgendaActivity a) {
		return (ListView) a.findViewById(R.id.agenda_list);
	}

	/** The agenda row whose title is shown. */
	private static View row(AgendaActivity a, String title) {
		// Only child views that have been laid out are searched, so a row scrolled off screen is
		// reported as missing.
		ListView list = rows(a);
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i);
			if (title.equals(((TextView) r.findViewById(R.id.title_text)).getText().toString())) {
				return r;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Taps the first header row of the item, as a reader taps it to open the document. */
	private static void tapDocument(AgendaActivity a, String title) {
		ListView nested = (ListView) row(a, title).findViewById(R.id.list);
		// Calls the nested list's item click listener directly with position 0 and id 0.
		nested.performItemClick(nested.getChildAt(0), 0, 0);
	}

	@Test
	public void agendaShowsStatesFiltersOpenItemsAndReloadsOnAgendaChange() throws Exception {
		State.Session s = signIn("u03", "mt1");
		// The meeting name comes from this preference and must appear along with each item's
		// title, state label and presenter.
		prefs().edit().putString("mtName", "第三季度工作会议").commit();
		AgendaActivity a = openAgenda(new Intent());
		assertTrue(texts(a).containsAll(asList("第三季度工作会议", "已结束", "开幕致辞", "等待中", "财务报告",
				"进行中", "年度计划讨论", "汇报人", "张明")));

		((CheckBox) a.findViewById(R.id.checkbox)).performClick();
		// Toggling the checkbox removes the ended item 开幕致辞, while the waiting and in-progress
		// items remain.
		waitFor(() -> !texts(a).contains("开幕致辞"));
		assertTrue(texts(a).containsAll(asList("财务报告", "年度计划讨论")));

		// the socket as the home screen connects it; the host ends the item in progress elsewhere
		SocketApplication app = (SocketApplication) a.getApplication();
		// The listener is registered and the connection awaited before the host acts, so the push
		// cannot be missed.
		app.connect("u03", "mt1", s.loginKey, 1);
		app.getSocket().on("agenda_change", app.agendaChangeListener);
		waitFor(() -> app.getSocket().connected());
		// A second session for u01 plays the host on another device, and its login key signs the
		// state change.
		State.Session host = server.state.newSession("u01", "mt1");
		// The reply must carry code "1", or nothing was changed on the server.
		assertTrue(post("/agendaFile/changeState", "state=2&operationId=op3&cyc=true&mtId=mt1&loginKey=" + host.loginKey).contains("\"code\":\"1\""));
		// The agenda reloads with the filter still on, so the item that was in progress drops out
		// and no row shows the in-progress label.
		waitFor(() -> !texts(a).contains("年度计划讨论"));
		assertTrue(texts(a).containsAll(asList("等待中", "财务报告")));
		assertFalse(texts(a).contains("进行中"));
	}

	@Test
	public void hostTapOnBadgeMovesTheItemOnAttendeeTapDoesNothing() {
		signIn("u01", "mt1");
		AgendaActivity a = openAgenda(new Intent());
		// The host taps the state badge of a waiting item; the test waits first for the server
		// state and then for the row's label to follow.
		row(a, "财务报告").findViewById(R.id.status_text).performClick();
		waitFor(() -> docs().agendaItem("mt1", "op2").state == 2);
		waitFor(() -> "进行中".equals(((TextView) row(a, "财务报告").findViewById(R.id.status_text)).getText().toString()));

		// The same tap from attendee u03, in a fresh activity, must leave the server state at 2.
		signIn("u03", "mt1");
		AgendaActivity b = openAgenda(new Intent());
		row(b, "财务报告").findViewById(R.id.status_text).performClick();
		// Runs what the tap posted to the main looper before the unchanged state is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, docs().agendaItem("mt1", "op2").state);
	}

	@Test
	public void documentOfItemInProgressDownloadsWithTheSessionAndOpensInTheViewer() throws Exception {
		signIn("u03", "mt1");
		AgendaActivity a = openAgenda(new Intent());
		// The expected save location is a folder named after the file id under paperlessMt/Files,
		// deleted first so the byte check below proves a fresh download.
		File target = new File(android.os.Environment.getExternalStorageDirectory(), "paperlessMt/Files/ag-plan/年度计划.pdf");
		target.delete();
		tapDocument(a, "年度计划讨论");
		// The download finishes asynchronously, so the test polls until a start is recorded.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

		Intent viewer = shadowOf(a).getNextStartedActivity();
		// Besides the file id, the viewer gets the item's operation and attachment ids and hasAtt,
		// and no isRead because this agenda is not read-only.
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("ag-plan", viewer.getStringExtra("FILE_ID"));
		assertEquals("op3", viewer.getStringExtra("operationId"));
		assertEquals("acc3", viewer.getStringExtra("accessoryId"));
		assertTrue(viewer.getBooleanExtra("hasAtt", false));
		assertFalse(viewer.hasExtra("isRead"));
		assertEquals(target.getCanonicalPath(), new File(viewer.getStringExtra("FILE_PATH")).getCanonicalPath());
		// The saved file must match the server's bytes exactly.
		assertArrayEquals(server.files.get("ag-plan").data, Files.readAllBytes(target.toPath()));

		// Starting the viewer from this Intent shows that its extras are enough to display the
		// name and path.
		MuPDFActivity shown = Robolectric.buildActivity(MuPDFActivity.class, viewer).setup().get();
		assertTrue(texts(shown).containsAll(asList("年度计划.pdf", viewer.getStringExtra("FILE_PATH"))));
	}

	@Test
	public void attendeeIsRefusedOnItemsNotInProgressAndItemsWithoutDocument() {
		signIn("u03", "mt1");
		// An empty fileId turns the in-progress item into one without a document.
		docs().agendaItem("mt1", "op3").fileId = "";
		AgendaActivity a = openAgenda(new Intent());
		// The waiting and ended items both get the cannot-open toast, and the in-progress item
		// with no file gets the no-document toast instead.
		tapDocument(a, "财务报告");
		waitForToast("无法打开议题文件！");
		tapDocument(a, "年度计划讨论");
		waitForToast("无议题文件！");
		tapDocument(a, "开幕致辞");
		waitForToast("无法打开议题文件！");
		// None of the three taps started an activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void readOnlyAgendaOfHostOpensAnyItemReadOnly() {
		signIn("u01", "mt1");
		// With the history extra the host can open even the ended opening item, and the Intent is
		// flagged isRead.
		AgendaActivity a = openAgenda(new Intent().putExtra("history", true));
		tapDocument(a, "开幕致辞");
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals("ag-opening", viewer.getStringExtra("FILE_ID"));
		assertTrue(viewer.getBooleanExtra("isRead", false));
	}

	@Test
	public void wpsModeListsTheItemsAttachmentsAndOpensThemByType() throws Exception {
		signIn("u03", "mt1");
		// With fileTool set to wps, a document tap opens AgendaFileActivity instead of the viewer.
		prefs().edit().putString("fileTool", "wps").commit();
		AgendaActivity a = openAgenda(new Intent());
		tapDocument(a, "年度计划讨论");
		// This is read straight after the tap, with no wait, so this start must happen during the
		// tap itself.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AgendaFileActivity.class.getName(), next.getComponent().getClassName());

		AgendaFileActivity files = Robolectric.buildActivity(AgendaFileActivity.class, next).setup().get();
		ListView list = (ListView) files.findViewById(R.id.files_list);
		// The list fills asynchronously; three rows are expected, one for each attachment.
		waitFor(() -> list.getChildCount() == 3);
		assertTrue(texts(files).containsAll(asList("议程文件", "附件一", "预算明细.pdf", "附件二", "现场照片.png", "附件三", "宣传片.mp4")));

		// Row 1, the image, opens ShowImageActivity at once with a server path ending in the
		// percent-encoded UTF-8 file name.
		list.getChildAt(1).performClick();
		Intent image = shadowOf(files).getNextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("现场照片.png", image.getStringExtra("sourseName"));
		assertTrue(image.getStringExtra("soursePath").endsWith("/files/att-photo/%E7%8E%B0%E5%9C%BA%E7%85%A7%E7%89%87.png"));

		// Row 0, the PDF, is downloaded first, hence the wait, and then handed to
		// WritingOfficeActivity with its local path.
		list.getChildAt(0).performClick();
		waitFor(() -> shadowOf(files).peekNextStartedActivity() != null);
		Intent office = shadowOf(files).getNextStartedActivity();
		assertEquals(WritingOfficeActivity.class.getName(), office.getComponent().getClassName());
		assertEquals("att-budget", office.getStringExtra("FILE_ID"));
		File local = new File(office.getStringExtra("FILE_PATH"));
		assertTrue(local.getPath().endsWith("paperlessMt/Files/att-budget/预算明细.pdf"));
		assertArrayEquals(server.files.get("att-budget").data, Files.readAllBytes(local.toPath()));
	}

	/** A call of another tablet to the stand-in; returns the answer. */
	static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + MeetingServer.HOST + ":8888/pad/mmt" + path).openConnection();
		// With setDoOutput the connection sends the form as the request body, which makes it a
		// POST.
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// The \A delimiter matches only at the start of the input, so next returns the whole reply
		// as one token.
		return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
