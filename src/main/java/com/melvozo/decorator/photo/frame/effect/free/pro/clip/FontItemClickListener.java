/*
 * Applies the font chosen in a list dialog to the editor's text overlay, then closes the dialog.
 * The clicked position indexes activity.fontFiles, so the list needs one item per array entry, in
 * the same order.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

final class FontItemClickListener implements
		AdapterView.OnItemClickListener {
	private final Dialog dialog;
	final EditPicActivity activity;

	FontItemClickListener(EditPicActivity editPicActivity, Dialog dialog) {
		activity = editPicActivity;
		this.dialog = dialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
				activity.fontFiles[position]);
		// Black at alpha 100 of 255, offset 3 px right and down with a near-zero blur, giving a
		// hard drop shadow.
		int shadowColor = Color.argb(100, 0, 0, 0);
		activity.textOverlay.setShadowLayer(0.01F, 3F, 3F, shadowColor);
		activity.textOverlay.invalidate();
		if (activity.textOverlay.isShown())
			activity.textOverlay.setTypeface(typeface);
		else {
			activity.textOverlay.setTypeface(typeface);
			// A hidden overlay appears once a font is chosen.
			activity.textOverlay.setVisibility(View.VISIBLE);
		}
		dialog.dismiss();
	}
}
