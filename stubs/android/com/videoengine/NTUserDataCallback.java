// Stands in for the video SDK's callback for user data carried in the stream (SEI).
package com.videoengine;

import java.nio.ByteBuffer;

public interface NTUserDataCallback {

	ByteBuffer getUserDataByteBuffer(int size);

	void onUserDataCallback(int index, int userDataType, int strLen, long len, long timestamp, long playerPassback);
}
