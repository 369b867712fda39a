package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin ad service's entry point (not rebuilt here): starting it does nothing.
 */
public final class AppLovinSdk {

	private AppLovinSdk() {
	}

	public static void initializeSdk(Context context) {
	}
}
