/*
 * Runs the editor's done button with storage mounted and with it removed. When storage is mounted,
 * a placed sticker and the photo are saved as one square PNG in the PicDecorator folder. The media
 * scanner and a toast both get its path, and FinalPicActivity shows the same Bitmap held in
 * EditPicActivity.savedBitmap. When storage is removed, only a Could not save toast appears.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import static com.melvozo.decorator.photo.frame.effect.free.pro.clip.Editors.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Done saves the decorated picture as a PNG and opens FinalPicActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	@Test
	public void doneSavesTheDecoratedSquareAndShowsIt() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EditPicActivity editor = Editors.start();
		// Clicks the sticker and close buttons, then picks the first sticker item so the saved
		// image has one placed.
		editor.findViewById(R.id.sticker).performClick();
		editor.findViewById(R.id.close_btn).performClick();
		AdapterView<?> stickers = (AdapterView<?>) editor.findViewById(R.id.sticker_gallery);
		stickers.performItemClick(stickers.getAdapter().getView(0, null, stickers), 0, 0);
		idle();

		editor.findViewById(R.id.done).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "PicDecorator");
		File[] saved = dir.listFiles();
		// Exactly one file is expected, so nothing else may be written to the folder before done.
		assertEquals(1, saved.length);
		String name = saved[0].getName();
		// The name is digits plus .png and below 86400000, one day in milliseconds, so it is
		// expected to be a small time count.
		assertTrue(name, name.matches("\\d+\\.png") && Long.parseLong(name.replace(".png", "")) < 86400000L);

		// The saved side must match main_relativeView's width in both directions.
		int side = editor.findViewById(R.id.main_relativeView).getWidth();
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(side, png.getWidth());
		assertEquals(side, png.getHeight());
		// Near the bottom-right corner the photo is expected to show blue, while the middle of the
		// stickerSize square at top-left is expected red from the sticker.
		int photo = png.getPixel(side - 10, side - 10);
		assertTrue(Color.blue(photo) > 180 && Color.red(photo) < 60);
		int sticker = png.getPixel(EditPicActivity.stickerSize / 2, EditPicActivity.stickerSize / 2);
		assertTrue(Color.red(sticker) > 200 && Color.blue(sticker) < 200);

		// The scanner gets the plain path, while the toast text puts a space after the folder's
		// slash.
		String path = dir.getAbsolutePath() + "/" + name;
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
		assertEquals("Image is saved to " + dir.getAbsolutePath() + "/ " + name, ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(FinalPicActivity.class.getName(), next.getComponent().getClassName());
		FinalPicActivity finalPic = Robolectric.buildActivity(FinalPicActivity.class, next).setup().get();
		ViewGroup content = (ViewGroup) finalPic.findViewById(android.R.id.content);
		ImageView shown = (ImageView) content.getChildAt(0);
		// assertSame demands the very object, not an equal copy.
		assertSame(EditPicActivity.savedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	@Test
	public void withoutStorageItToastsAndStays() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		EditPicActivity editor = Editors.start();
		editor.findViewById(R.id.done).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not save"));
		// No folder is made when saving fails.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "PicDecorator").exists());
		assertNull(shadowOf(editor).getNextStartedActivity());
	}
}
