/*
 * Checks the resize screen on real JPEGs written to a temporary folder. Its PhotoView loads the
 * photo turned by its EXIF orientation, and done stores a capture in
 * PicResizeActivity.capturedBitmap and opens EditPicActivity. A missing file leaves no bitmap and
 * shows a toast. Built multi-pointer events check that one finger shifts the view's matrix and
 * that two fingers set zoom from the change in their distance, held between 1/imageScale and
 * imageScale.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fitting the photo in PicResizeActivity, and PhotoView's drag and zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class PicResizeActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes an 80x40 red JPEG, then sets its EXIF orientation tag; JPEG loss is why colour checks
	 * use thresholds, not exact values.
	 */
	private File photo(int orientation) throws Exception {
		File file = folder.newFile("photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	private PicResizeActivity start(Uri uri) {
		((PicDecorator) org.robolectric.RuntimeEnvironment.getApplication()).setScreenWidth(320);
		return Robolectric.buildActivity(PicResizeActivity.class, new Intent().setData(uri)).setup().get();
	}

	@Test
	public void exifOrientedPhotoIsTurnedAndDoneOpensTheEditor() throws Exception {
		PicResizeActivity activity = start(Uri.fromFile(photo(6)));
		PhotoView view = activity.imageView;
		// Orientation 6 means a quarter turn, so the 80x40 photo is expected as 40 wide and 80
		// high.
		assertEquals(40, view.bitmap.getWidth());
		assertEquals(80, view.bitmap.getHeight());
		assertTrue(((RelativeLayout) activity.findViewById(R.id.resize_View)).getChildAt(0) == view);

		// The field is static, so clearing it makes sure the capture read next comes from this
		// click.
		PicResizeActivity.capturedBitmap = null;
		activity.findViewById(R.id.done_).performClick();
		Bitmap shot = PicResizeActivity.capturedBitmap;
		int centre = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
		assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.green(centre) < 60);
		assertEquals(EditPicActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void missingFileToastsAndCancelCloses() {
		PicResizeActivity activity = start(Uri.fromFile(new File(folder.getRoot(), "gone.jpg")));
		assertNull(activity.imageView.bitmap);
		assertTrue(ShadowToast.showedToast("The file doesnot exist on phone. Please download it and then try"));
		activity.findViewById(R.id.cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Takes x,y pairs, one per pointer, with ids 0, 1 and so on; an odd last value is dropped by
	 * the halving.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void oneFingerMovesTwoFingersZoomWithinImageScale() throws Exception {
		PicResizeActivity activity = start(Uri.fromFile(photo(1)));
		PhotoView view = activity.imageView;
		float[] before = new float[9];
		view.matrix.getValues(before);

		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90));
		float[] moved = new float[9];
		view.matrix.getValues(moved);
		// Entries 2 and 5 are the x and y translation; the move from (100,100) to (130,90) shifts
		// them by +30 and -10.
		assertEquals(before[2] + 30, moved[2], 0.01);
		assertEquals(before[5] - 10, moved[5], 0.01);

		// Pointer index 1 goes in the action's index bits, marking the second finger as the one
		// that went down.
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view.onTouchEvent(touch(pointerDown, 100, 100, 110, 100));
		// The fingers start 10 apart and move to 20 apart, so zoom is 20/10 = 2.
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 120, 100));
		assertEquals(2, view.zoom, 0.01);
		// 300 apart is 30 times the starting 10, past the limit, so zoom is expected held at
		// imageScale.
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 100, 300, 100));
		assertEquals(PicResizeActivity.imageScale, view.zoom, 0.01);
		float[] zoomed = new float[9];
		view.matrix.getValues(zoomed);
		assertEquals(before[0] * PicResizeActivity.imageScale, zoomed[0], 0.01);
		// 1 pixel apart asks for a tenth of the start, so zoom is expected held at the floor
		// 1/imageScale.
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 101, 100));
		assertEquals(1f / PicResizeActivity.imageScale, view.zoom, 0.01);
	}
}
