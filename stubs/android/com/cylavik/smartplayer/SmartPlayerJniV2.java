// Stands in for the video SDK's native player interface (JNI): it accepts the calls and keeps what it was asked to play.
package com.cylavik.smartplayer;

import android.content.Context;

import com.eventhandle.NTSmartEventCallbackV2;
import com.videoengine.NTUserDataCallback;

public class SmartPlayerJniV2 {

	/** The URL of the last player that was set up or switched, and whether it is playing. */
	public static String playbackUrl;
	public static boolean playing;

	private static long lastHandle;

	/**
	 * This stub's calls all return 0 and, apart from the URL and the playing flag they record,
	 * ignore their arguments, whereas the SDK's native methods drive a real player with them.
	 */
	public int SmartPlayerSetSDKClientKey(String clientId, String clientKey, long reserve) {
		return 0;
	}

	/** Returns a new handle, never 0. */
	public long SmartPlayerOpen(Context context) {
		return ++lastHandle;
	}

	public int SetSmartPlayerEventCallbackV2(long handle, NTSmartEventCallbackV2 callback) {
		return 0;
	}

	public int SmartPlayerSetBuffer(long handle, int buffer) {
		return 0;
	}

	public int SmartPlayerSetFastStartup(long handle, int isFastStartup) {
		return 0;
	}

	public int SmartPlayerSetRTSPTimeout(long handle, int timeout) {
		return 0;
	}

	public int SmartPlayerSetRTSPAutoSwitchTcpUdp(long handle, int isAutoSwitch) {
		return 0;
	}

	public int SmartPlayerSaveImageFlag(long handle, int isSave) {
		return 0;
	}

	public int SmartPlayerSetUrl(long handle, String url) {
		playbackUrl = url;
		return 0;
	}

	public int SmartPlayerSetSurface(long handle, Object surface) {
		return 0;
	}

	public int SmartPlayerSetHWRenderMode(long handle, int isHWRender) {
		return 0;
	}

	public int SmartPlayerSetUserDataCallback(long handle, NTUserDataCallback callback) {
		return 0;
	}

	public int SmartPlayerSetAudioOutputType(long handle, int type) {
		return 0;
	}

	public int SmartPlayerSetMute(long handle, int isMute) {
		return 0;
	}

	public int SetSmartPlayerVideoHevcHWDecoder(long handle, int isHWDecoder) {
		return 0;
	}

	public int SetSmartPlayerVideoHWDecoder(long handle, int isHWDecoder) {
		return 0;
	}

	public int SmartPlayerSetLowLatencyMode(long handle, int isLowLatency) {
		return 0;
	}

	public int SmartPlayerSetFlipVertical(long handle, int isFlip) {
		return 0;
	}

	public int SmartPlayerSetFlipHorizontal(long handle, int isFlip) {
		return 0;
	}

	public int SmartPlayerSetRotation(long handle, int degrees) {
		return 0;
	}

	/** Returns 0: started. */
	public int SmartPlayerStartPlay(long handle) {
		playing = true;
		return 0;
	}

	public int SmartPlayerSwitchPlaybackUrl(long handle, String url) {
		playbackUrl = url;
		return 0;
	}

	public int SmartPlayerStopPlay(long handle) {
		playing = false;
		return 0;
	}

	public int SmartPlayerStopRecorder(long handle) {
		return 0;
	}

	public int SmartPlayerClose(long handle) {
		playing = false;
		return 0;
	}

	public int SmartPlayerSetOrientation(long handle, int orientation) {
		return 0;
	}

	public int SmartPlayerUpdateHWRenderSurface(long handle) {
		return 0;
	}
}
