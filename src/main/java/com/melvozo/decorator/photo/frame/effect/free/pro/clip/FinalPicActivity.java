/*
 * Displays the bitmap the editor saved last, in an ImageView built in code that keeps the
 * picture's aspect ratio.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture that EditPicActivity has just saved.
 */
public class FinalPicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView picture = new ImageView(this);
		picture.setAdjustViewBounds(true);
		// Reads the editor's static savedBitmap when created, so it must be set before this
		// activity starts.
		picture.setImageBitmap(EditPicActivity.savedBitmap);
		setContentView(picture);
	}
}
