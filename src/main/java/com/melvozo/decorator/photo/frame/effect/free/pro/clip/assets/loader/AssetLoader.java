package com.melvozo.decorator.photo.frame.effect.free.pro.clip.assets.loader;

import android.content.Context;

/**
 * Holds the editor's context for reading its assets.
 */
public class AssetLoader {
	private final Context context;

	public AssetLoader(Context context) {
		this.context = context;
	}
}
