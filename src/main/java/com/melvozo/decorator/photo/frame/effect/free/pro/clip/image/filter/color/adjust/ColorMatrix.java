package com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust;

import android.graphics.Color;

/**
 * Diagonal colour matrix: each channel is scaled by one plus its weight, so weights of 0 leave
 * the pixel as it is. Alpha is kept.
 */
public class ColorMatrix {
	private final float red;
	private final float green;
	private final float blue;

	public ColorMatrix(float red, float green, float blue) {
		this.red = 1 + red;
		this.green = 1 + green;
		this.blue = 1 + blue;
	}

	public int apply(int argb) {
		return Color.argb(Color.alpha(argb), scale(Color.red(argb), red),
				scale(Color.green(argb), green), scale(Color.blue(argb), blue));
	}

	private static int scale(int channel, float factor) {
		return Math.max(0, Math.min(255, Math.round(channel * factor)));
	}
}
