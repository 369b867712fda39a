package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paint layer over the picture. While drawEnabled and the editor is in DOODLE mode, each finger
 * stroke becomes a path in the selected colour and width; in any other mode it leaves touches to
 * the views below.
 */
public class DoodleLayer extends View {
	boolean drawEnabled;
	private final List<Path> paths = new ArrayList<Path>();
	private final List<Paint> paints = new ArrayList<Paint>();

	public DoodleLayer(EditPicActivity editor) {
		super(editor);
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Starts with no strokes.
	 */
	public void init() {
		paths.clear();
		paints.clear();
		invalidate();
	}

	/**
	 * Removes the newest stroke.
	 */
	public void undo() {
		if (!paths.isEmpty()) {
			paths.remove(paths.size() - 1);
			paints.remove(paints.size() - 1);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!drawEnabled || EditPicActivity.editMode != EditPicActivity.EditMode.DOODLE) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setColor(EditPicActivity.selectedColor);
			paint.setStrokeWidth(EditPicActivity.paintWidth * EditPicActivity.strokeScale);
			Path path = new Path();
			path.moveTo(event.getX(), event.getY());
			paths.add(path);
			paints.add(paint);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
			break;
		}
		invalidate();
		return true;
	}
}
