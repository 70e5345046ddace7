// Stand-in for the StartApp ad SDK, which can't be had here: it shows no ads and calls no server.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	/**
	 * Ignores both IDs here, whereas the StartApp SDK initialises itself with them.
	 */
	public static void init(Activity activity, String developerId, String appId) {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
