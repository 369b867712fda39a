package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.view.View;

/**
 * What the editor records of each sparkle stamp: its view, size and position in the picture.
 */
public class StickerItem {
	private View view;
	private int width;
	private int height;
	private int x;
	private int y;

	public void setView(View view) {
		this.view = view;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
