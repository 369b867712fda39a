package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the sign-in service's +1 button (not rebuilt here): an empty view that inflates
 * from XML and keeps the URL it is given.
 */
public class PlusOneButton extends View {
	private String url;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String url, int activityRequestCode) {
		this.url = url;
	}
}
