/*
 * Test helpers. start() puts a single-colour 300x300 RGB_565 photo in
 * PicResizeActivity.capturedBitmap before creating, starting and resuming the editor, then drains
 * the main looper. touch() builds single-pointer events at time 0.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;

/**
 * Starts EditPicActivity as PicResizeActivity does, with capturedBitmap set.
 */
final class Editors {
	private Editors() {
	}

	static EditPicActivity start() {
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.RGB_565);
		photo.eraseColor(Color.rgb(40, 90, 200));
		// Set before buildActivity so the photo is in place when the editor is set up.
		PicResizeActivity.capturedBitmap = photo;
		EditPicActivity editor = Robolectric.buildActivity(EditPicActivity.class).setup().get();
		idle();
		return editor;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}
}
