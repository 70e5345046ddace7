// Stand-in for the AdMob SDK, which can't be had here: an empty request that no server gets.
package com.google.android.gms.ads;

public final class AdRequest {

	/**
	 * The AdMob Builder has setters such as addKeyword; this one has only build.
	 */
	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
