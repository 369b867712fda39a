package com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ChannelCurve;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ColorMatrix;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ColorTint;

/**
 * Whole-bitmap colour treatments. Each Style is a row of settings for one pixel loop: channel
 * weights, a tint, and whether the tone curve runs.
 */
public class FilterEngine {

	public enum Style {
		ADORABLE(0.12f, -0.04f, 0.08f, 0.3f, false),
		ANTIQUE(0.1f, 0.0f, -0.2f, -0.6f, true),
		CHARMING(0.0f, 0.08f, 0.12f, 0.2f, true),
		CUTE(0.15f, 0.05f, 0.1f, 0.4f, false),
		DAZZLING(0.05f, 0.05f, 0.05f, 0.6f, true),
		DELIGHTFUL(0.1f, 0.1f, -0.1f, 0.25f, false),
		FASCINATING(-0.1f, 0.0f, 0.15f, 0.5f, true),
		PASSIONATE(0.25f, -0.1f, -0.1f, 0.3f, true);

		final ColorMatrix matrix;
		final ColorTint tint;
		final boolean curve;

		Style(float red, float green, float blue, float saturation, boolean curve) {
			this.matrix = new ColorMatrix(red, green, blue);
			this.tint = new ColorTint(saturation, saturation, saturation);
			this.curve = curve;
		}
	}

	/**
	 * The engine reads no resources; the context is the one PhotoFilter.init hands over.
	 */
	public FilterEngine(Context context) {
	}

	/**
	 * Changes the given mutable bitmap in place.
	 */
	public void apply(Bitmap bitmap, Style style) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int pixel = style.tint.apply(style.matrix.apply(pixels[i]));
			if (style.curve) {
				pixel = Color.argb(Color.alpha(pixel), ChannelCurve.curve(Color.red(pixel)),
						ChannelCurve.curve(Color.green(pixel)), ChannelCurve.curve(Color.blue(pixel)));
			}
			pixels[i] = pixel;
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
