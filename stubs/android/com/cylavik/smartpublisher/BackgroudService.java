// Stands in for the video SDK's screen publisher (screen capture pushed over RTMP): it keeps what it was asked to publish.
package com.cylavik.smartpublisher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the extras "resultCode" (the capture consent's result), "data" (its Intent) and
 * "publishURL"; stopped with stopService.
 */
public class BackgroudService extends Service {

	public static int resultCode;
	public static Intent data;
	public static String publishURL;
	public static boolean publishing;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			resultCode = intent.getIntExtra("resultCode", 0);
			data = intent.getParcelableExtra("data");
			publishURL = intent.getStringExtra("publishURL");
			publishing = true;
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		publishing = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
