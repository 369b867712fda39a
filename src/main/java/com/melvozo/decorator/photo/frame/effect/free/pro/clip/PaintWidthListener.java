package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.widget.SeekBar;

final class PaintWidthListener implements SeekBar.OnSeekBarChangeListener {
	final EditPicActivity activity;

	PaintWidthListener(EditPicActivity editPicActivity) {
		activity = editPicActivity;
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// Scales slider progress to a brush width, e.g. progress 25 gives 10.0 and progress 0
		// gives 0.
		// A static field, so every editor instance shares this width.
		EditPicActivity.paintWidth = progress * 0.4F;
	}
}
