package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lets the user drag the text overlay over the picture with a finger, keeping it inside the
 * picture.
 */
public class TextLayoutHelper {
	private final TextView overlay;
	private final int topOffset;
	private final ImageView picture;

	/**
	 * topOffset is the height of the bar above the picture, so raw screen Y less topOffset is Y
	 * in the picture.
	 */
	public TextLayoutHelper(TextView overlay, int topOffset, ImageView picture) {
		this.overlay = overlay;
		this.topOffset = topOffset;
		this.picture = picture;
	}

	public void apply() {
		overlay.setOnTouchListener(new View.OnTouchListener() {
			// Where in the overlay the finger holds it.
			private int grabX, grabY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
				int x = (int) event.getRawX();
				int y = (int) event.getRawY() - topOffset;
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					grabX = x - params.leftMargin;
					grabY = y - params.topMargin;
				} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
					params.leftMargin = clamp(x - grabX, picture.getWidth() - overlay.getWidth());
					params.topMargin = clamp(y - grabY, picture.getHeight() - overlay.getHeight());
					overlay.setLayoutParams(params);
				}
				return true;
			}
		});
	}

	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(value, max));
	}
}
