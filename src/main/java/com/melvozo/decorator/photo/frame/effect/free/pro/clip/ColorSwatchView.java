/*
 * Fills a fixed-size view with one color, set through setFillColor, which also triggers a redraw;
 * onTouchEvent returns false, so this view never consumes a touch.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class ColorSwatchView extends View {

	int fillColor;
	public Paint paint;
	int height;
	int width;
	public RectF bounds;
	EditPicActivity editor;

	public ColorSwatchView(Context context, EditPicActivity editor, int width,
			int height) {
		super(context);
		this.width = width;
		this.height = height;
		this.editor = editor;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLUE);
		
		// Inset 5 px on every side; for example, 100x50 gives a rectangle from (5,5) to (95,45).
		bounds = new RectF(5, 5, this.width - 5, this.height - 5);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// fillColor replaces the initial blue on every draw; until setFillColor runs it is 0,
		// fully transparent.
		paint.setColor(fillColor);
		canvas.drawRect(bounds, paint);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent e) {
		return false;
	}

	public void setFillColor(int c) {
		fillColor = c;
		invalidate();
	}
}
