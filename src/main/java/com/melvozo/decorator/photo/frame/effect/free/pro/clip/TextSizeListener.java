/*
 * Seek bar handler that resizes the editor's text view as the slider moves, keeping the size in
 * activity.textSize.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
	final EditPicActivity activity;

	TextSizeListener(EditPicActivity editPicActivity) {
		activity = editPicActivity;
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		TextView text = (TextView) activity.findViewById(R.id.text_view);
		// Offset by 20, so the smallest size is 20; for example, progress 30 gives 50. setTextSize
		// reads the value in sp.
		activity.textSize = progress + 20;
		text.setTextSize(activity.textSize);
		text.invalidate();
	}
}
