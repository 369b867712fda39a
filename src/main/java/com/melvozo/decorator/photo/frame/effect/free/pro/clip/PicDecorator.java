/*
 * Application object that keeps the screen width in pixels; it is 0 until PicLaunchActivity sets
 * it.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.app.Application;

public class PicDecorator extends Application {
	private int screenWidth;

	public final int getScreenWidth() {
		return this.screenWidth;
	}

	public final void setScreenWidth(int width) {
		this.screenWidth = width;
	}
}
