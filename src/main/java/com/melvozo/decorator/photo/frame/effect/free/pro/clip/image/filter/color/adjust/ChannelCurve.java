package com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust;

/**
 * S-shaped tone curve over 0..255: darks darker, lights lighter, ends fixed.
 */
public final class ChannelCurve {

	private ChannelCurve() {
	}

	public static int curve(int value) {
		float t = value / 255f;
		return Math.round(255 * t * t * (3 - 2 * t));
	}
}
