/*
 * Stand-in for xUtils 2's RequestCallBack (obfuscated name c.c.a.c.a.d_2), called by the upload
 * stand-in (c.c.a.c_2): onStart before sending, then onSuccess or onFailure on the main thread.
 */
package c.c.a.c.a;

import c.c.a.b.b_2;
import c.c.a.c.e_2;

public abstract class d_2<T> {

	public void onStart() {
	}

	/**
	 * Never called in these stubs, unlike xUtils, which reports upload progress here.
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(e_2<T> responseInfo);

	public abstract void onFailure(b_2 error, String msg);
}
