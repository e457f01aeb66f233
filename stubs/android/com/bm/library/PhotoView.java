/*
 * Stand-in for PhotoView (com.bm.library), a zoomable ImageView that no registry serves. a() turns
 * zooming on (ShowImageActivity calls it once the image is set); then a pinch scales the image.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private ScaleGestureDetector scaleDetector;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Turns zooming on. */
	public void a() {
		if (scaleDetector == null) {
			scaleDetector = new ScaleGestureDetector(getContext(), new PhotoViewScaleListener(this));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector != null) {
			scaleDetector.onTouchEvent(event);
			// This stub takes every touch but acts only on pinches, while the library's view also
			// drags and zooms on a double tap.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
