/*
 * Gallery that, after the usual tap-up handling, feeds the same event to onDown and still returns
 * the tap-up result.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {
	
	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGallery(Context context) {
		super(context);
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean handled = super.onSingleTapUp(e);
		this.onDown(e);
		return handled;
	}

}
