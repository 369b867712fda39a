package com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable sampled down toward a requested size.
 */
public final class BitmapLoader {

	private BitmapLoader() {
	}

	/**
	 * The sample size comes from the shorter side, as in PicResizeActivity.decodeSampledBitmap;
	 * a drawable no larger than the request is decoded whole.
	 */
	public static Bitmap load(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int sampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				sampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				sampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
