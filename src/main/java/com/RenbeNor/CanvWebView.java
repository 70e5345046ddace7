/*
 * A WebView that schedules a fresh redraw on every draw, so it repaints continuously while
 * visible.
 */
package com.RenbeNor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CanvWebView extends WebView {

	public CanvWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	  }

	  @Override
	  protected void onDraw(Canvas canvas) {
	    invalidate();
	    super.onDraw(canvas);
	  }
}
