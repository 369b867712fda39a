/*
 * Holds the fixed list of 21 PhotoFilter values in display order, plus a current selection that
 * starts at NORMAL. Creating an instance also calls PhotoFilter.init with the given context.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;

import com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter.PhotoFilter;

/*-------------------------------------------------------------------------------------------------
************************ Filter pallete class	 *******************************************
-------------------------------------------------------------------------------------------------
*/
public final class FilterPalette {
	private PhotoFilter selectedFilter;
	/**
	 * Static, so every instance and caller shares this one array and its order.
	 */
	public static PhotoFilter filters[] = { PhotoFilter.NORMAL, PhotoFilter.PASSIONATE, PhotoFilter.CHARMING, PhotoFilter.MOMENTOUS,
			PhotoFilter.DUSK, PhotoFilter.DAZZLING, PhotoFilter.ATTRACTIVE, PhotoFilter.ANTIQUE, PhotoFilter.DISCO, PhotoFilter.STARFIELD,
			PhotoFilter.VIBRANT, PhotoFilter.GALAXY, PhotoFilter.SUNSET, PhotoFilter.RUST, PhotoFilter.SUNSHINE, PhotoFilter.PRECIOUS,
			PhotoFilter.GEM, PhotoFilter.FASCINATING, PhotoFilter.HORIZON, PhotoFilter.STARRY, PhotoFilter.UNIVERSE };

	public FilterPalette(Context context) {
		selectedFilter = PhotoFilter.NORMAL;
		PhotoFilter.init(context);
	}
}
