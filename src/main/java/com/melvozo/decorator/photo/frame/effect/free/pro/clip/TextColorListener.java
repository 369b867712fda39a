/*
 * Color dialog callback that applies the chosen color to the editor's text view, stores it in the
 * static EditPicActivity.textColor and adds a hard black drop shadow; cancel changes nothing. The
 * context must be an EditPicActivity, since onOk casts it.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

final class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	private Context context;

	public TextColorListener(Context c) {
		context = c;
	}

	@Override
	public final void onCancel(AmbilWarnaDialog dialog) {
	}

	@Override
	public final void onOk(AmbilWarnaDialog dialog, int color) {
		EditPicActivity editor = (EditPicActivity) context;
		TextView textView = (TextView) editor.findViewById(R.id.text_view);
		textView.setTextColor(color);
		EditPicActivity.textColor = color;
		int shadowColor = Color.argb(100, 0, 0, 0);
		if (textView.isShown())
			textView.setTextColor(color);
		else
			textView.setTextColor(color);
		textView.setShadowLayer(0.01F, 3F, 3F, shadowColor);
		textView.invalidate();
	}
}
