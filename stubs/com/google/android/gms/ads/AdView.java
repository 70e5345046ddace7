// Stand-in for the AdMob SDK, which can't be had here: a plain empty View that shows no ad, takes no room and calls no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Does nothing here, whereas the real AdView fetches an ad and requires the ad size and ad
	 * unit ID to be set before loadAd.
	 */
	public void loadAd(AdRequest request) {
	}
}
