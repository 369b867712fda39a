package com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter;

/**
 * Operations on single 0..255 colour channels; every result stays within 0..255.
 */
public final class ChannelOps {

	private ChannelOps() {
	}

	/**
	 * Overlay blend: a dark base darkens the layer and a light base lightens it, so the order of
	 * the two arguments matters.
	 */
	public static int blend(int base, int layer) {
		if (base < 128) {
			return 2 * base * layer / 255;
		}
		return 255 - 2 * (255 - base) * (255 - layer) / 255;
	}

	/**
	 * Perceived brightness of a colour.
	 */
	public static int luminance(int r, int g, int b) {
		return (299 * r + 587 * g + 114 * b) / 1000;
	}

	/**
	 * The constant scaled by the value: 0 gives black, 255 the constant itself.
	 */
	public static int shade(int constant, int value) {
		return constant * value / 255;
	}

	/**
	 * The value moved halfway toward the constant.
	 */
	public static int tint(int constant, int value) {
		return (value + constant) / 2;
	}
}
