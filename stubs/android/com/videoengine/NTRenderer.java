// Stands in for the video SDK's renderer factory: a plain SurfaceView.
package com.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class NTRenderer {

	public static SurfaceView CreateRenderer(Context context, boolean isSoftwareRender) {
		return new SurfaceView(context);
	}
}
