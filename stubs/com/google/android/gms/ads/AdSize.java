// Stand-in for the AdMob SDK, which can't be had here: only the banner size's name.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * The real BANNER is 320 by 50 dp; this one carries no dimensions.
	 */
	public static final AdSize BANNER = new AdSize();
}
