/*
 * Shows a color strip bitmap, lets the user touch or drag on it to sample a pixel color, and marks
 * the sampled point with a small stroked circle. The constructor, reset and every handled touch go
 * through updatePick. It ignores points outside the bitmap and stores the color for getPixelColor.
 * It calls the editor's applyPickedColor only while dragging is true. The view always measures to
 * the bitmap size but draws nothing while showing is false.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ViewConstructor")
public final class ColorPickerView extends View {

	EditPicActivity editor;

	boolean showing;
	Bitmap colorBitmap;

	private int pixelColor;

	private RectF bounds;
	private Paint paint;
	private Path path;

	boolean dragging = false;
	public int pickX = 20;
	public int pickY = 20;

	public ColorPickerView(Context context, EditPicActivity editor) {
		super(context);
		this.editor = editor;
		showing = false;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);

		path = new Path();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.colorlist);

		// On screens wider than 800 px the strip is stretched to the full width, with a tenth of
		// that as height; for example, 1080 becomes 1080x108. The unscaled decode is then
		// recycled.
		if (EditPicActivity.screenWidth > 800) 
		{
			colorBitmap = Bitmap.createScaledBitmap(bitmap,
					EditPicActivity.screenWidth,
					EditPicActivity.screenWidth / 10, true);
			bitmap.recycle();
		} 
		else
			colorBitmap = bitmap;
		// Hit-test area in bitmap pixels; RectF.contains excludes the right and bottom edges, so
		// getPixel only gets in-range coordinates.
		bounds = new RectF(0, 0, colorBitmap.getWidth(), colorBitmap.getHeight());

		dragging = false;
		// dragging is false here, so the initial pick at (20,20) sets a color without calling the
		// editor.
		updatePick(pickX, pickY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(colorBitmap.getWidth(), colorBitmap.getHeight());
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (showing) {
			canvas.save();
			canvas.drawBitmap(colorBitmap, 0, 0, null);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean handled = false;

		int x = (int) e.getX();
		int y = (int) e.getY();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			handled = true;
			updatePick(x, y);
			break;

		case MotionEvent.ACTION_MOVE:
			dragging = true;
			handled = true;
			updatePick(x, y);

		case MotionEvent.ACTION_UP:
			dragging = false;
			handled = true;
			break;
		}
		return handled;
	}

	public int getPixelColor() {
		return pixelColor;
	}

	public void reset() {
		dragging = false;
		// dragging was cleared first, so moving the marker to (10,10) does not notify the editor.
		updatePick(10, 10);
	}

	// picks the color under the given point and marks it with a circle
	private void updatePick(int x, int y) {
		if (bounds.contains(x, y)) 
		{
			pickX = x;
			pickY = y;
			pixelColor = colorBitmap.getPixel(pickX, pickY);
			if (dragging)
				editor.applyPickedColor();
			path.reset();
			path.moveTo(x, y);
			path.addCircle(x, y, 4, Path.Direction.CW);
			invalidate();
		}
	}

}
