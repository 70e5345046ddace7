/*
 * Has no members, and the activity argument is not kept.
 */
package com.RenbeNor;

import android.app.Activity;

/**
 * The object that MainActivity hands to the pages as "JsInterface". No page calls it yet.
 */
public class JsInterface {

	public JsInterface(Activity act) {
	}
}
