package com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust;

import android.graphics.Color;

import com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter.ChannelOps;

/**
 * Tint by three weights: each channel's distance from the pixel's grey is grown by a positive
 * weight and shrunk by a negative one, so weights of 0 leave the pixel as it is. Alpha is kept.
 */
public class ColorTint {
	private final float red;
	private final float green;
	private final float blue;

	public ColorTint(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int apply(int argb) {
		int r = Color.red(argb);
		int g = Color.green(argb);
		int b = Color.blue(argb);
		int grey = ChannelOps.luminance(r, g, b);
		return Color.argb(Color.alpha(argb), tint(r, grey, red), tint(g, grey, green), tint(b, grey, blue));
	}

	private static int tint(int channel, int grey, float weight) {
		return Math.max(0, Math.min(255, Math.round(channel + (channel - grey) * weight)));
	}
}
