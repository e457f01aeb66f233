/*
 * Provides a handwriting pad. Touch moves build a Path of smoothed quadratic segments; when the
 * finger lifts, the path is committed into an off-screen bitmap. That bitmap is created in
 * onSizeChanged and prefilled with the background color, and onDraw paints it first and then the
 * stroke still in progress. save writes the committed bitmap as PNG, optionally cropped to the
 * non-background pixels plus a margin, while getBitmap instead copies the rendered view. Pen
 * color, background color and pen width come from styled attributes.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daldeto.paperlessmeeting.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写板
 * 
 */
public class SignatureView extends View {

	/**
	 * Draws into bitmap. It stays null until the first size change, so clear does nothing before
	 * layout.
	 */
	private Canvas canvas;
	private Paint paint = new Paint();
	private float lastX;
	private float lastY;
	private Path path = new Path();
	private int penWidth = 10;
	private int penColor = Color.BLACK;
	private int bgColor = Color.WHITE;
	private Bitmap bitmap;
	/**
	 * Reset to false by onSizeChanged and clear, and set to true by any ACTION_MOVE, so getTouched
	 * reports whether a stroke moved since the pad was last blanked.
	 */
	private boolean touched = true;
	private String savePath = null;
	private Bitmap lastBitmap;

	public SignatureView(Context context) {
		this(context, null);
	}

	public SignatureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SignatureView);
		// Attribute defaults are black pen, white background and width 10 when the attribute is
		// absent.
		penColor = typedArray.getColor(
				R.styleable.SignatureView_signature_panColor, Color.BLACK); // 画笔颜色
		bgColor = typedArray.getColor(
				R.styleable.SignatureView_signature_bgColor, Color.WHITE); // 背景颜色
		penWidth = typedArray.getInt(
				R.styleable.SignatureView_signature_panWidth, 10); // 画笔宽度
		typedArray.recycle();

		initPaint();

	}

	/**
	 * 裁剪图片
	 * 
	 * @param bitmap
	 *            Bitmap
	 * @param rimSize
	 *            int
	 * @return Bitmap
	 */
	private Bitmap cropBitmap(Bitmap bitmap, int rimSize) {
		// Finds the box holding every pixel whose ARGB value differs exactly from bgColor. It
		// scans rows down from the top and up from the bottom, then columns in from the left and
		// the right, stopping each scan at its first hit. The box is then widened by rimSize and
		// clamped to the edges. Example: a 100x50 bitmap with ink in x 20..30 and y 10..15, and
		// rimSize 5, yields x 15..35 and y 5..20, a 21x16 result. With no ink, every bound stays
		// 0, so only the top-left corner square of side rimSize+1, clamped, is returned.
		boolean breakFlag = false;
		int picLeft = 0;
		int picRight = 0;
		int picTop = 0;
		int picBottom = 0;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] piexl = new int[width];// 横向像素
		int[] vpiexl = new int[height];// 纵向像素

		// 遍历横向像素，确定上边距
		for (int y = 0; y < height; y++) {// 行
			// Reads one full row into piexl; offset 0 and stride width fill the array left to
			// right.
			bitmap.getPixels(piexl, 0, width, 0, y, width, 1);
			for (int p : piexl) {
				if (p != bgColor) {
					picTop = y;
					breakFlag = true;
					break;
				}
			}
			if (breakFlag) {
				break;
			}
		}
		breakFlag = false;

		// 遍历横向像素，确定下边距
		for (int y = height - 1; y >= 0; y--) {// 行
			bitmap.getPixels(piexl, 0, width, 0, y, width, 1);
			for (int p : piexl) {
				if (p != bgColor) {
					picBottom = y;
					breakFlag = true;
					break;
				}
			}
			if (breakFlag) {
				break;
			}
		}
		breakFlag = false;

		// 遍历纵向像素，确定左边距
		for (int x = 0; x < width; x++) {// 列
			// Reads one full column: width 1 and stride 1 place each row's pixel in consecutive
			// slots of vpiexl.
			bitmap.getPixels(vpiexl, 0, 1, x, 0, 1, height);
			for (int p : vpiexl) {
				if (p != bgColor) {
					picLeft = x;
					breakFlag = true;
					break;
				}
			}
			if (breakFlag) {
				break;
			}
		}
		breakFlag = false;

		// 遍历纵向像素，确定右边距
		for (int x = width - 1; x > 0; x--) {// 列
			bitmap.getPixels(vpiexl, 0, 1, x, 0, 1, height);
			for (int p : vpiexl) {
				if (p != bgColor) {
					picRight = x;
					breakFlag = true;
					break;
				}
			}
			if (breakFlag) {
				break;
			}
		}

		// A negative margin is treated as 0.
		rimSize = rimSize < 0 ? 0 : rimSize;
		picLeft = picLeft - rimSize <= 0 ? 0 : picLeft - rimSize;
		picTop = picTop - rimSize <= 0 ? 0 : picTop - rimSize;
		// The right and bottom bounds are inclusive indexes, so they are clamped to width-1 and
		// height-1.
		picRight = picRight + rimSize >= width - 1 ? width - 1 : picRight
				+ rimSize;
		picBottom = picBottom + rimSize >= height - 1 ? height - 1 : picBottom
				+ rimSize;

		// The +1 turns the inclusive bounds into a width and a height for the sub-bitmap.
		bitmap = Bitmap.createBitmap(bitmap, picLeft, picTop, picRight
				- picLeft + 1, picBottom - picTop + 1);
		return bitmap;
	}

	/**
	 * init Paint
	 */
	private void initPaint() {
		paint.setAntiAlias(true);
		// STROKE style makes the path render as a line rather than a filled region.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(penWidth);
		paint.setColor(penColor);
		Log.i("签名View", "开始初始化");
	}

	/**
	 * 清空画板
	 */
	public void clear() {
		if (canvas != null) {
			touched = false;
			// CLEAR mode first wipes the pixels to transparent, then the background color is
			// painted back. This keeps cropBitmap treating the whole pad as empty again.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawColor(bgColor);
			invalidate();
		}

	}

	/**
	 * 保存图片
	 * 
	 * @param path
	 *            String 保存的路径
	 * @param waiveEmpty
	 *            boolean 是否裁剪空白部分
	 * @param rimSize
	 *            int 裁剪的图片留白
	 * @throws IOException
	 */
	public void save(String path, boolean waiveEmpty, int rimSize)
			throws IOException {
		// A null or empty path returns without writing anything.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// savePath is recorded before any writing, so getSavePath returns this path even if
		// writing then fails.
		savePath = path;
		// The committed bitmap is used, so a stroke whose finger has not lifted yet is not
		// included.
		Bitmap bm = bitmap;
		if (waiveEmpty) {
			bm = cropBitmap(bm, rimSize); // 裁剪
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] photoBytes = baos.toByteArray();
		if (photoBytes != null) {
			File imgFile = new File(path);
			// Any existing file at the path is deleted, then written anew with the PNG bytes.
			if (imgFile.exists()) {
				imgFile.delete();
			}
			FileOutputStream fosimgFile = new FileOutputStream(imgFile);
			fosimgFile.write(photoBytes);
			fosimgFile.close();
			baos.close();
		}
	}

	/**
	 * 返回Bitmap
	 * 
	 * @return
	 */
	public Bitmap getBitmap() {
		// The drawing cache holds what the view renders, including the stroke still in progress.
		// It is copied before the cache is disabled, so the returned bitmap stays valid; the
		// result is null when no cache could be built.
		this.setDrawingCacheEnabled(true);
		this.buildDrawingCache();
		Bitmap cache = this.getDrawingCache();
		Bitmap bitmap = cache == null ? null : cache.copy(cache.getConfig(), false);
		this.setDrawingCacheEnabled(false);
		return bitmap;
	}
	/**
	 * 返回签名文件的路径
	 * @return
	 */
	public String getSavePath() {
		return savePath;
	}

	public boolean getTouched() {
		return touched;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// bitmap holds the committed strokes and path holds the stroke still being drawn.
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.drawPath(path, paint);
		Log.i("签名View", "onDraw");
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each size change makes a new blank bitmap at the view's size, so earlier strokes are
		// discarded and touched is reset.
		bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.drawColor(bgColor);

		touched = false;
		Log.i("签名View", "onSizeChanged");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// moveTo starts a new subpath at the touch point. Returning true makes the view
			// receive the following MOVE and UP events.
			path.moveTo(lastX, lastY);
			return true;
		case MotionEvent.ACTION_MOVE:
			touched = true;
			float curX = event.getX();
			float curY = event.getY();
			float dx = Math.abs(curX - lastX);
			float dy = Math.abs(curY - lastY);
			// 两点之间的距离大于等于3时，画笔画出轨迹
			if (dx >= 3 || dy >= 3) {
				// 设置贝塞尔曲线的操作点为起点和终点的一半
				float cx = (curX + lastX) / 2;
				float cy = (curY + lastY) / 2;
				// The last point is the control point and the midpoint is the end point. Example:
				// last (0,0) and current (10,4) give quadTo(0,0, 5,2), so consecutive segments
				// join smoothly.
				path.quadTo(lastX, lastY, cx, cy);
				lastX = curX;
				lastY = curY;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Commits the stroke into the bitmap, then resets the path so onDraw does not paint it
			// twice.
			canvas.drawPath(path, paint);
			path.reset();
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setLastBitmap(Bitmap lastBitmap) {
		Log.i("签名View", "画背景图");
		this.lastBitmap = lastBitmap;
		// Draws the given bitmap onto the pad at the origin. It needs the canvas, so it works only
		// after the first size change, and a later size change replaces it.
		canvas.drawBitmap(this.lastBitmap, 0, 0, paint);

	}

	public void setPentWidth(int width) {
		this.penWidth = width;
		// The new width applies to the path in progress and to later strokes; strokes already
		// committed keep their width.
		paint.setStrokeWidth(width);
	}

}
