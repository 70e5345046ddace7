package com.RenbeNor;

import android.app.Activity;

/**
 * Base of the app's activities.
 */
public class myTrackedActivity extends Activity {
}
