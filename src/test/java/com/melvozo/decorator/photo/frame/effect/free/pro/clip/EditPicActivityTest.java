/*
 * Drives a started EditPicActivity through its tools under Robolectric, acting on real views found
 * by id. It then checks the child views, layout margins and static editor fields that result.
 * setUp builds a fresh editor for each test and records the main layout and the height of the top
 * bar. Touches sent to the main layout add that height to Y so they land on the picture. After
 * each click the helpers run queued main-thread work, so every assertion sees the settled state.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import static com.melvozo.decorator.photo.frame.effect.free.pro.clip.Editors.idle;
import static com.melvozo.decorator.photo.frame.effect.free.pro.clip.Editors.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The editor's tools: sparkles, frames, paint, text, stickers, back and the tool row's auto-scroll.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPicActivityTest {
	private EditPicActivity editor;
	private RelativeLayout main;
	private int top;

	@Before
	public void setUp() {
		editor = Editors.start();
		main = (RelativeLayout) editor.findViewById(R.id.main_relativeView);
		top = editor.findViewById(R.id.top_view).getHeight();
	}

	/**
	 * Clicks an item the way a user would, passing the view the gallery's own adapter builds for
	 * that position and using the position as the id.
	 */
	private void pick(int galleryId, int position) {
		AdapterView<?> gallery = (AdapterView<?>) editor.findViewById(galleryId);
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
	}

	/**
	 * Idling after the click runs anything the click posted to the main looper before the test
	 * asserts.
	 */
	private void click(int id) {
		editor.findViewById(id).performClick();
		idle();
	}

	/**
	 * Reads the width the editor assigned in the layout params, not a measured width.
	 */
	private int width(View view) {
		return view.getLayoutParams().width;
	}

	@Test
	public void sparklesStampAlongTheFingerAndEraseNewestFirst() {
		pick(R.id.sparkle_gallery, 4);
		int children = main.getChildCount();
		// With the fifth sparkle picked, one finger-down stamps a single sparkle at the default
		// width of 120.
		main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, top + 60));
		assertEquals(children + 1, main.getChildCount());
		assertEquals(120, width(main.getChildAt(children)));
		// A move 80 px from the stamp adds nothing, but reaching 100 px from it adds a second
		// stamp, so stamps are spaced by a distance between those two values.
		main.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, top + 60));
		assertEquals(children + 1, main.getChildCount());
		main.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, top + 60));
		assertEquals(children + 2, main.getChildCount());

		((SeekBar) editor.findViewById(R.id.sparkleseekBar)).setProgress(20);
		main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, top + 200));
		View newest = main.getChildAt(children + 2);
		assertEquals(70, width(newest));

		click(R.id.eraser);
		assertEquals(children + 2, main.getChildCount());
		assertEquals(-1, main.indexOfChild(newest));
	}

	@Test
	public void framePickShowsItAndTheFirstEntryHidesIt() {
		click(R.id.framebtn);
		ImageView frame = (ImageView) editor.findViewById(R.id.background_imageView);
		pick(R.id.frame_gallery, 3);
		assertEquals(View.VISIBLE, frame.getVisibility());
		// The frame is identified by the resource it was created from. The gallery holds 11
		// entries, and its first entry hides the frame.
		assertEquals(R.drawable.frame_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
		assertEquals(11, ((AdapterView<?>) editor.findViewById(R.id.frame_gallery)).getAdapter().getCount());
		pick(R.id.frame_gallery, 0);
		assertEquals(View.GONE, frame.getVisibility());
		// After the first entry is picked, the sparkle and frame galleries share one negative left
		// margin.
		int shift = ((MarginLayoutParams) editor.findViewById(R.id.sparkle_gallery).getLayoutParams()).leftMargin;
		assertTrue(shift < 0);
		assertEquals(shift, ((MarginLayoutParams) editor.findViewById(R.id.frame_gallery).getLayoutParams()).leftMargin);
	}

	/**
	 * Renders the layer into a fresh transparent bitmap, so any pixel that no stroke touches reads
	 * 0.
	 */
	private int pixelOf(View layer, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
		layer.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	@Test
	public void paintDrawsStrokesInThePickedColourAndWidthAndUndoes() {
		click(R.id.paintbtn);
		LinearLayout strip = (LinearLayout) editor.findViewById(R.id.colorpicker);
		ColorPickerView picker = (ColorPickerView) strip.getChildAt(0);
		// Touching the colour strip at (30,10) sets the static selectedColor to the picker
		// bitmap's pixel there and fills the first swatch with that colour.
		picker.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 10));
		int picked = picker.colorBitmap.getPixel(30, 10);
		assertEquals(picked, EditPicActivity.selectedColor);
		ColorSwatchView swatch = (ColorSwatchView) ((LinearLayout) editor.findViewById(R.id.doodleItems)).getChildAt(0);
		assertEquals(picked, swatch.fillColor);
		((SeekBar) editor.findViewById(R.id.paintseekBar)).setProgress(25);
		assertEquals(10f, EditPicActivity.paintWidth, 0.001);

		// Relies on the doodle layer being the fourth child of the main layout.
		DoodleLayer layer = (DoodleLayer) main.getChildAt(3);
		assertTrue(layer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 50)));
		layer.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 50));
		layer.onTouchEvent(touch(MotionEvent.ACTION_UP, 200, 50));
		// A stroke along y = 50 must fully cover y = 54 but leave y = 60 clear, which bounds the
		// width drawn from paintWidth times strokeScale; undo then clears it.
		assertEquals(picked, pixelOf(layer, 100, 50));
		assertEquals(picked, pixelOf(layer, 100, 54));
		assertEquals(0, pixelOf(layer, 100, 60));
		click(R.id.undo);
		assertEquals(0, pixelOf(layer, 100, 50));

		// Outside DOODLE mode the layer returns false and records no stroke, so the move that
		// follows draws nothing.
		click(R.id.decorate);
		assertFalse(layer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 80)));
		layer.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 80));
		assertEquals(0, pixelOf(layer, 100, 80));
	}

	@Test
	public void textIsTypedColouredFontedSizedAndDragged() {
		click(R.id.text);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
		((EditText) editor.findViewById(R.id.edit_text)).setText("Hello");
		click(R.id.done_btn);
		TextView text = (TextView) editor.findViewById(R.id.text_view);
		assertEquals("Hello", text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		click(R.id.edit_btn);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
		click(R.id.done_btn);

		// The colour dialog's positive button applies the static textColor, so the test sets that
		// field directly instead of using a picker.
		EditPicActivity.textColor = 0xFF00FF00;
		click(R.id.color_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0xFF00FF00, text.getCurrentTextColor());

		Typeface before = text.getTypeface();
		click(R.id.font_btn);
		Dialog fonts = ShadowDialog.getLatestDialog();
		ListView list = (ListView) fonts.findViewById(R.id.id_list_view);
		// The font dialog lists 35 fonts. Picking the third changes the text's typeface and closes
		// the dialog.
		assertEquals(35, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertNotEquals(before, text.getTypeface());
		assertFalse(fonts.isShowing());

		click(R.id.size_btn);
		AlertDialog size = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(size).getView()).setProgress(15);
		assertEquals(35f, text.getTextSize() / editor.getResources().getDisplayMetrics().scaledDensity, 0.01);
		size.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(size.isShowing());

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
		// Starting from margins of 0, a drag from (10,10) to (40,30) moves the text by the
		// finger's change, 30 right and 20 down. A far drag clamps it to the picture's size less
		// the text's own size.
		text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
		assertEquals(30, params.leftMargin);
		assertEquals(20, params.topMargin);
		text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 5000, 5000));
		View picture = editor.findViewById(R.id.imageView);
		assertEquals(picture.getWidth() - text.getWidth(), params.leftMargin);
		assertEquals(picture.getHeight() - text.getHeight(), params.topMargin);
	}

	@Test
	public void stickersAreAddedDraggedWithinThePictureAndDeletedOnHold() {
		click(R.id.sticker);
		// On the first visit the sticker tool shows a tutorial in place of the gallery until the
		// tutorial is closed.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_tutorial).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.sticker_gallery).getVisibility());
		click(R.id.close_btn);
		assertEquals(View.GONE, editor.findViewById(R.id.sticker_tutorial).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_gallery).getVisibility());

		((SeekBar) editor.findViewById(R.id.sticker_seekBar)).setProgress(30);
		int children = main.getChildCount();
		pick(R.id.sticker_gallery, 1);
		idle();
		View sticker = main.getChildAt(children);
		// Sticker bar progress 30 makes a picked sticker 100 wide, added as the next child of the
		// main layout.
		assertEquals(100, width(sticker));

		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
		// A drag from (10,10) to (60,40) gives margins 50 and 30. A far drag clamps left to
		// screenWidth less the sticker's 100 and top to 0, so the screen's width, not the
		// picture's, bounds stickers.
		assertEquals(50, params.leftMargin);
		assertEquals(30, params.topMargin);
		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 5000, -5000));
		params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
		assertEquals(EditPicActivity.screenWidth - 100, params.leftMargin);
		assertEquals(0, params.topMargin);
		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5000, -5000));
		idle();
		click(R.id.decorate);
		pick(R.id.sparkle_gallery, 0);
		main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, top + 200));
		View sparkle = main.getChildAt(children + 1);
		click(R.id.sticker);

		// Holding the sticker for 1100 ms of looper time raises the delete question. Confirming
		// removes the sticker, and erasing then removes the sparkle, so the child count returns to
		// where it started.
		sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this sticker?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(-1, main.indexOfChild(sticker));
		click(R.id.decorate);
		click(R.id.eraser);
		assertEquals(-1, main.indexOfChild(sparkle));
		assertEquals(children, main.getChildCount());
	}

	@Test
	public void backClosesTheTextEditorThenAsksToQuit() {
		// The first back press only hides the open text editor and shows no dialog. The second
		// asks to quit, and confirming finishes the activity.
		click(R.id.text);
		editor.onBackPressed();
		assertEquals(View.GONE, editor.findViewById(R.id.text_smily_inner_layout).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		editor.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to Quit?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void toolRowScrollsByItselfUntilTouched() throws InterruptedException {
		// The test waits in real time before running queued main-thread work, so the scrolling it
		// checks must advance with wall-clock time. After a touch and drag, the offset stays the
		// same for the next 300 ms.
		HorizontalScrollView row = (HorizontalScrollView) editor.findViewById(R.id.bottom_linear);
		Thread.sleep(400);
		idle();
		assertTrue(row.getScrollX() > 0);
		row.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		row.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 5));
		row.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 5));
		Thread.sleep(50);
		idle();
		int stopped = row.getScrollX();
		Thread.sleep(300);
		idle();
		assertEquals(stopped, row.getScrollX());
	}
}
