package com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvozo.decorator.photo.frame.effect.free.pro.clip.PicResizeActivity;

/**
 * Decodes a drawable sampled down toward a requested size.
 */
public final class BitmapLoader {

	private BitmapLoader() {
	}

	/**
	 * The sample size follows PicResizeActivity.sampleSize, so a drawable no larger than the
	 * request is decoded whole.
	 */
	public static Bitmap load(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = PicResizeActivity.sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
