/*
 * Part of the PhotoView stand-in: scales the view with a pinch, between 1x and 4x.
 */
package com.bm.library;

import android.view.ScaleGestureDetector;

class PhotoViewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final PhotoView owner;

	PhotoViewScaleListener(PhotoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = Math.max(1f, Math.min(4f, owner.getScaleX() * detector.getScaleFactor()));
		owner.setScaleX(scale);
		owner.setScaleY(scale);
		return true;
	}
}
