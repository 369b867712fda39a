/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final EditPicActivity activity;

	DismissListener(EditPicActivity editPicActivity) {
		activity = editPicActivity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
