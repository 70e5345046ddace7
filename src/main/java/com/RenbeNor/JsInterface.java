package com.RenbeNor;

import android.app.Activity;

/**
 * The object that MainActivity hands to the pages as "JsInterface".
 */
public class JsInterface {

	private Activity activity;

	public JsInterface(Activity act) {
		activity = act;
	}
}
