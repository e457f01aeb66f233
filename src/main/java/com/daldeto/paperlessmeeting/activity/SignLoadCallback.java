/*
 * Handles the reply that carries a stored signature. With code "1", msg is a Base64 image (flag 0
 * is Base64.DEFAULT) that is decoded onto the signature view, and the view accepts touch either
 * way. Code "0" shows msg, other codes do nothing, and a null reply shows a failure toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SignLoadCallback implements RequestManager.LoadListener<BaseModel> {
	final HandleSignActivity activity;

	SignLoadCallback(HandleSignActivity activity) {
		this.activity = activity;
	}

	public void onLoadComplete(BaseModel r) {
		if (r != null) {
			if (r.code.equals("1")) {
				if (!r.msg.isEmpty()) {
					byte[] imageBytes = Base64.decode(r.msg, 0);
					Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
					activity.signatureView.setLastBitmap(bitmap);
				}
				activity.signatureView.setFocusableInTouchMode(true);
			} else if (r.code.equals("0")) {
				Toaster.showShort(activity.me, r.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
