/*
 * Drives the launch screen under Robolectric with external storage mounted, clicking its two
 * buttons and feeding results back through the shadow activity. The skip button's target depends
 * on the one_time preference: with no icon_created flag it opens the help screen, which sets that
 * flag, and after that it opens a gallery pick. The start button asks the camera to write into a
 * fixed output file. Camera and gallery results both lead to the resize screen with the photo's
 * Uri.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start screen, first-use help, camera, gallery pick and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PicLaunchActivityTest {
	private ActivityController<PicLaunchActivity> controller;
	private PicLaunchActivity activity;

	@Before
	public void setUp() {
		// Set before setup so the activity sees mounted storage; the camera test expects a folder
		// to be made on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup runs create, start and resume, so the views and the stored screen width exist
		// before each test reads them.
		controller = Robolectric.buildActivity(PicLaunchActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Writes the same flag the help screen sets, so skip goes straight to the gallery pick without
	 * opening help first.
	 */
	private static void markHelpSeen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("one_time", Context.MODE_PRIVATE)
				.edit().putBoolean("icon_created", true).commit();
	}

	@Test
	public void startShowsButtonsAndStoresScreenWidth() {
		assertNotNull(activity.findViewById(R.id.tap_to_start));
		assertNotNull(activity.findViewById(R.id.skip));
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		assertTrue(width > 0);
		assertEquals(width, ((PicDecorator) activity.getApplication()).getScreenWidth());
	}

	@Test
	public void helpOpensUntilSeenAndClosesOnItsLastPage() {
		// With no flag stored yet, skip is expected to open the help screen rather than the
		// gallery.
		activity.findViewById(R.id.skip).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyHelpScreen.class.getName(), help.getComponent().getClassName());

		MyHelpScreen screen = Robolectric.buildActivity(MyHelpScreen.class, help).setup().get();
		assertTrue(activity.getSharedPreferences("one_time", Context.MODE_PRIVATE).getBoolean("icon_created", false));
		HelpPager pager = (HelpPager) ((LinearLayout) screen.findViewById(R.id.layer)).getChildAt(0);
		int pageWidth = screen.getWindowManager().getDefaultDisplay().getWidth();

		// For a 320-pixel page this scrolls to 426, a third into the second page, and lifting
		// there must not close help; 3*320-320/3 = 854, two thirds into the third page, must close
		// it.
		pager.scrollTo(pageWidth + pageWidth / 3, 0);
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(screen.isFinishing());
		pager.scrollTo(3 * pageWidth - pageWidth / 3, 0);
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(screen.isFinishing());

		activity.findViewById(R.id.skip).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void cameraResultOpensResizeOrToasts() {
		markHelpSeen();
		activity.findViewById(R.id.tap_to_start).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera is asked to write into outputPath, and on RESULT_OK with no data the resize
		// screen gets that same file's Uri.
		Uri output = Uri.fromFile(new File(PicLaunchActivity.outputPath));
		assertEquals(output, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PicDecorator").isDirectory());

		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		Intent resize = shadowOf(activity).getNextStartedActivity();
		assertEquals(PicResizeActivity.class.getName(), resize.getComponent().getClassName());
		assertEquals(output, resize.getData());

		// Other results only toast: RESULT_CANCELED shows Cancelled, and a code such as
		// RESULT_FIRST_USER shows Failed.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).receiveResult(capture, Activity.RESULT_FIRST_USER, null);
		assertEquals("Failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryPickOpensResizeOnThePickedPhoto() {
		markHelpSeen();
		activity.findViewById(R.id.skip).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery's answer carries the chosen Uri as its data, and that Uri is passed on
		// unchanged.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent resize = shadowOf(activity).getNextStartedActivity();
		assertEquals(PicResizeActivity.class.getName(), resize.getComponent().getClassName());
		assertEquals(picked, resize.getData());
	}

	@Test
	public void firstBackStaysSecondCloses() {
		// A single back press must not finish the screen; a second press straight after does.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
