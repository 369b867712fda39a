package com.applovin.adview;

import android.app.Activity;

/**
 * Stand-in for the AppLovin ad service's full-screen ad (not rebuilt here): it shows nothing.
 */
public final class AppLovinInterstitialAd {

	private AppLovinInterstitialAd() {
	}

	public static void show(Activity activity) {
	}
}
