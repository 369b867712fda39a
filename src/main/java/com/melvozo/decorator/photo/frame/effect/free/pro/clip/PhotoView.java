/*
 * Shows the photo being framed and lets the user place it. fit() resets the matrix so the bitmap
 * fits the view and is centred. One-finger drags then translate the matrix, and two-finger pinches
 * scale it about the midpoint between the fingers. zoom tracks the pinch scale relative to the
 * fitted size, so zoomBy can bound it by PicResizeActivity.imageScale. fit runs on every size
 * change and on refresh(), which is needed after bitmap is replaced.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo to be framed: refresh() fits it into the view, one finger moves it and two
 * fingers pinch-zoom it, between 1/imageScale and imageScale times the fitted size.
 */
public class PhotoView extends View {

	public Bitmap bitmap;
	final Matrix matrix = new Matrix();
	float zoom = 1;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY, lastSpan;

	public PhotoView(Context context) {
		super(context);
	}

	public void refresh() {
		fit();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		fit();
	}

	private void fit() {
		matrix.reset();
		zoom = 1;
		// With no bitmap, or before layout, the matrix stays at identity, and zoom is reset in
		// every case.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The smaller of the two axis ratios makes the whole bitmap fit. For example, a 300x600
		// bitmap in a 600x600 view gets scale 1 and is then shifted 150 px right to centre it.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down carries on moving the picture.
			int kept = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(kept);
			lastY = event.getY(kept);
			break;
		case MotionEvent.ACTION_MOVE:
			// With two or more fingers down, the ratio of the current span to the one from the
			// last event (first set at POINTER_DOWN) gives the zoom step.
			if (event.getPointerCount() > 1) {
				float span = span(event);
				zoomBy(span / lastSpan, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				lastSpan = span;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		return true;
	}

	private void zoomBy(float factor, float px, float py) {
		float max = PicResizeActivity.imageScale;
		// Clamps the total zoom, not the step. For example, with imageScale 3, zoom 2.5 and factor
		// 2, bounded is 3, so the matrix is scaled only by 1.2.
		float bounded = Math.max(1 / max, Math.min(max, zoom * factor));
		matrix.postScale(bounded / zoom, bounded / zoom, px, py);
		zoom = bounded;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
