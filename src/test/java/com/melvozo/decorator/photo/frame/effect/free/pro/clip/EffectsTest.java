/*
 * Checks the editor's effect gallery and the PhotoFilter constants on a small known bitmap, then
 * the per-channel arithmetic of ChannelOps, ChannelCurve, ColorMatrix and ColorTint. picture()
 * builds the input and samePixels compares two bitmaps pixel by pixel. The PhotoFilter test clears
 * the static context by reflection to reach the uninitialised state.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import static com.melvozo.decorator.photo.frame.effect.free.pro.clip.Editors.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter.ChannelOps;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter.PhotoFilter;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ChannelCurve;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ColorMatrix;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ColorTint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Effects in the editor and PhotoFilter as a library, with the channel rules
 * the filters rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	/**
	 * Builds a 24 by 16 bitmap in which red rises 10 per column and green falls 10 per row. The
	 * lower 8 rows have alpha 128, so (3,12) is alpha 128, red 30, green 80, blue 90.
	 */
	private static Bitmap picture() {
		Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 24; x++) {
				bitmap.setPixel(x, y, Color.argb(y < 8 ? 255 : 128, x * 10, 200 - y * 10, 90));
			}
		}
		return bitmap;
	}

	/**
	 * Walks only a's size, so b must be at least as large.
	 */
	private static boolean samePixels(Bitmap a, Bitmap b) {
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				if (a.getPixel(x, y) != b.getPixel(x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	public void effectPickShowsTheFilteredPictureAndSwapsIcons() throws Exception {
		EditPicActivity editor = Editors.start();
		editor.findViewById(R.id.filter).performClick();
		AdapterView<?> gallery = (AdapterView<?>) editor.findViewById(R.id.effect_gallery);
		// The effects gallery holds 17 icons.
		assertEquals(17, gallery.getAdapter().getCount());
		ImageView picture = (ImageView) editor.findViewById(R.id.imageView);
		Bitmap base = ((BitmapDrawable) picture.getDrawable()).getBitmap();

		ImageView first = (ImageView) gallery.getAdapter().getView(3, null, gallery);
		gallery.performItemClick(first, 3, 3);
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		// A dialog's private mHandler runs on the looper of the thread that built the dialog. This
		// finds the thread that made the progress dialog, requires it not to be the test's thread,
		// then waits up to 5 s for it to end.
		Field handler = Dialog.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		Thread effectThread = ((Handler) handler.get(progress)).getLooper().getThread();
		assertNotSame(Thread.currentThread(), effectThread);
		effectThread.join(5000);
		assertFalse(effectThread.isAlive());
		assertFalse(progress.isShowing());
		Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		assertNotSame(base, shown);
		assertFalse(samePixels(base.copy(Bitmap.Config.ARGB_8888, false), shown));
		// Picking position 3 swaps its icon to selecticon_4. Picking 5 next restores it to
		// normalicon_4 and shows selecticon_6.
		assertEquals(R.drawable.selecticon_4, shadowOf(first.getDrawable()).getCreatedFromResId());

		ImageView second = (ImageView) gallery.getAdapter().getView(5, null, gallery);
		gallery.performItemClick(second, 5, 5);
		idle();
		assertEquals(R.drawable.normalicon_4, shadowOf(first.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.selecticon_6, shadowOf(second.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void photoFilterNeedsInitThenCopiesAndFiltersEveryConstant() throws Exception {
		// Clearing the static appContext puts PhotoFilter back in its uninitialised state, in
		// which apply returns its input itself.
		Field context = PhotoFilter.class.getDeclaredField("appContext");
		context.setAccessible(true);
		context.set(null, null);
		Bitmap input = picture();
		assertSame(input, PhotoFilter.SUNSET.apply(input));

		PhotoFilter.init(RuntimeEnvironment.getApplication());
		// After init, a null input gives null, and NORMAL gives a new bitmap with equal pixels.
		assertNull(PhotoFilter.ADORABLE.apply(null));
		Bitmap normal = PhotoFilter.NORMAL.apply(input);
		assertNotSame(input, normal);
		assertTrue(samePixels(input, normal));

		// Every constant must return a new ARGB_8888 bitmap of the same size that keeps the lower
		// rows' alpha of 128, and it must differ from the input unless it is NORMAL.
		for (PhotoFilter filter : PhotoFilter.values()) {
			Bitmap out = filter.apply(input);
			assertNotSame(filter.name(), input, out);
			assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
			assertEquals(24, out.getWidth());
			assertEquals(16, out.getHeight());
			assertEquals(filter.name(), 128, Color.alpha(out.getPixel(3, 12)));
			assertEquals(filter.name(), filter != PhotoFilter.NORMAL, !samePixels(input, out));
		}
	}

	@Test
	public void channelRulesStayInRangeKeepOrderAndZeroWeightsChangeNothing() {
		// Steps of 15 cover 0 to 255 in 18 values for each argument.
		for (int a = 0; a <= 255; a += 15) {
			for (int b = 0; b <= 255; b += 15) {
				for (int v : new int[] { ChannelOps.blend(a, b), ChannelOps.shade(a, b), ChannelOps.tint(a, b),
						ChannelOps.luminance(a, b, 255 - a), ChannelCurve.curve(b) }) {
					assertTrue(v >= 0 && v <= 255);
				}
			}
		}
		// blend(60,200) takes the dark branch, 2*60*200/255 = 94, while blend(200,60) takes the
		// light one, 255 - 2*55*195/255 = 171.
		assertTrue(ChannelOps.blend(60, 200) != ChannelOps.blend(200, 60));
		assertEquals(0, ChannelOps.shade(249, 0));
		assertEquals(249, ChannelOps.shade(249, 255));
		assertTrue(ChannelOps.tint(247, 100) > 100 && ChannelOps.tint(247, 100) < 247);
		// The curve keeps both ends fixed, bends 64 down to 40 and bends 192 up to 216.
		assertEquals(0, ChannelCurve.curve(0));
		assertEquals(255, ChannelCurve.curve(255));
		assertTrue(ChannelCurve.curve(64) < 64 && ChannelCurve.curve(192) > 192);

		int pixel = Color.argb(100, 30, 140, 250);
		assertEquals(pixel, new ColorMatrix(0, 0, 0).apply(pixel));
		assertEquals(pixel, new ColorTint(0, 0, 0).apply(pixel));
		int matrixed = new ColorMatrix(0.5f, 0, -0.5f).apply(pixel);
		// Weights of 0.5 and -0.5 scale red 30 by 1.5 to 45 and blue 250 by 0.5 to 125. A blue
		// weight of 0.5 would give 375, which clamps to 255.
		assertEquals(Color.argb(100, 45, 140, 125), matrixed);
		assertEquals(Color.argb(100, 30, 140, 255), new ColorMatrix(0, 0, 0.5f).apply(pixel));
		// Grey here is (299*30 + 587*140 + 114*250)/1000 = 119. So weight 1 pushes red to 30 - 89,
		// clamped to 0; weight 0 keeps green at 140; and weight -1 pulls blue to 250 - 131 = 119.
		int tinted = new ColorTint(1, 0, -1).apply(pixel);
		assertEquals(100, Color.alpha(tinted));
		assertTrue(Color.red(tinted) < 30 && Color.green(tinted) == 140 && Color.blue(tinted) < 250);
	}
}
