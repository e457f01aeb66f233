/*
 * A Robolectric test that registers an enqueued download with AndroidDownloadDelegate, delivers
 * the download-complete broadcast twice, and checks that the callback ran exactly once.
 */
package com.normero.android.devlib.common.upgrade.internal;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The download receiver: a tracked download's completion runs its callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class AndroidDownloadDelegateTest {
	@Test
	public void aFinishedDownloadRunsItsCallbackOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File apk = new File(context.getCacheDir(), "meeting.apk");
		// The download's destination is a real, empty file in the cache directory.
		apk.createNewFile();
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		String url = "http://localhost/meeting.apk";
		// The id returned by enqueue is the one handed to addDownload below.
		long id = manager.enqueue(new DownloadManager.Request(Uri.parse(url)).setDestinationUri(Uri.fromFile(apk)));

		AndroidDownloadDelegate delegate = new AndroidDownloadDelegate();
		AtomicInteger runs = new AtomicInteger();
		delegate.addDownload(url, id, runs::incrementAndGet);
		delegate.onReceive(context, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// A second, identical broadcast checks that completion does not run the same callback
		// again.
		delegate.onReceive(context, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// The callback runs on the main thread, so queued main-looper tasks must be run before the
		// count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, runs.get());
	}
}
