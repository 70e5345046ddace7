/*
 * Holds one interstitial ad in a static field. LoadInt builds it for an activity and starts
 * loading, and ShowInt later shows it only if loading has finished, otherwise doing nothing.
 */
package com.RenbeNor;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the full-screen ad once and shows it when it is ready.
 */
public class InterstitialAdmob {

	private static InterstitialAd interstitial;

	public static void LoadInt(Activity act) {
		interstitial = new InterstitialAd(act);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public static void ShowInt() {
		if (interstitial.isLoaded())
			interstitial.show();
	}
}
