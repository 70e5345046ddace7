/*
 * Drives MainActivity under Robolectric and checks what it sends to its WebView page and to other
 * activities. Each test starts from a fully set-up activity with the main looper drained. Results
 * are read from the shadow WebView's last loaded URL, the shadow activity's started intents,
 * toasts and process state. Page calls show up as loaded javascript: URLs.
 */
package com.RenbeNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainActivityTest.SizedWebView.class)
public class MainActivityTest {

	static final String INDEX = "file:///android_asset/index.html";
	static final String GAME = "file:///android_asset/Gameindex.html";

	/** Robolectric's WebView never takes its frame; this lets it take the layout's size. */
	@Implements(WebView.class)
	public static class SizedWebView extends ShadowWebView {
		@RealObject WebView real;

		@Implementation
		protected boolean setFrame(int left, int top, int right, int bottom) {
			// Calls View.setFrame through the reflector, past the shadow, so the real view records
			// its bounds and getWidth and getHeight become non-zero.
			return reflector(ViewFrame.class, real).setFrame(left, top, right, bottom);
		}
	}

	@ForType(View.class)
	interface ViewFrame {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}

	MainActivity activity;
	WebView webView;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper runs whatever setup posted to the main thread before tests read
		// the views.
		shadowOf(Looper.getMainLooper()).idle();
		webView = activity.findViewById(R.id.webview);
	}

	String lastUrl() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void startLoadsIndexAndShowsBarsOnlyOnOtherPages() {
		assertTrue(webView instanceof CanvWebView);
		assertEquals(INDEX, lastUrl());
		LinearLayout banner = activity.findViewById(R.id.linearLayoutAdMob);
		View bar = activity.findViewById(R.id.linearLayout4);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// onPageStarted is called directly: on the index page the tool bar and ad banner hide, and
		// on another asset page both show.
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, INDEX, null);
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, banner.getVisibility());
		client.onPageStarted(webView, GAME, null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void assetLinksStayInAppOthersGoOut() {
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView, GAME));
		assertEquals(GAME, lastUrl());
		// An outside address and an asset URL containing .. both go to a VIEW intent instead of
		// the WebView, so the last loaded URL stays on the game page.
		for (String url : new String[] { "http://example.com/", "file:///android_asset/../x.html" }) {
			assertTrue(client.shouldOverrideUrlLoading(webView, url));
			Intent out = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, out.getAction());
			assertEquals(url, out.getDataString());
		}
		assertEquals(GAME, lastUrl());
	}

	@Test
	public void pickedPictureGoesToPage() throws Exception {
		click(R.id.GetImage);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());

		File jpeg = new File(activity.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		assertEquals("javascript:SetImage(\"file://" + jpeg.getPath() + "\")", lastUrl());

		Uri content = Uri.parse("content://media/external/images/media/7");
		// A content URI backed only by a registered stream makes the page receive a base64 JPEG
		// data URL without line breaks, which a JavaScript string literal cannot hold.
		shadowOf(activity.getContentResolver()).registerInputStream(content, new FileInputStream(jpeg));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(content));
		String url = lastUrl();
		assertTrue(url.startsWith("javascript:SetImage(\"data:image/jpg;base64,"));
		assertFalse(url.contains("\n"));

		// A cancelled result loads nothing new.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(url, lastUrl());
	}

	@Test
	public void eraseTogglesPageFlagAndIcon() {
		ImageView erase = activity.findViewById(R.id.erase);
		click(R.id.erase);
		assertEquals("javascript:toErase = !toErase;", lastUrl());
		// The first tap sends the toErase toggle and shows the pen icon; the second tap brings
		// back the erase icon. Icons are compared by constant state.
		assertEquals(activity.getResources().getDrawable(R.drawable.pen).getConstantState(), erase.getDrawable().getConstantState());
		click(R.id.erase);
		assertEquals(activity.getResources().getDrawable(R.drawable.erase).getConstantState(), erase.getDrawable().getConstantState());
	}

	@Test
	public void colourAndBrushCallThePage() {
		click(R.id.colorPicker);
		assertEquals("javascript:setColors();", lastUrl());
		click(R.id.brushSize);
		assertEquals("javascript:setPixelWidths();", lastUrl());
	}

	@Test
	public void saveWritesScreenshotAndOpensIt() {
		// Depends on the SizedWebView shadow: without a frame the view is 0 by 0 and the
		// screenshot would have no pixels.
		assertTrue(webView.getWidth() > 0 && webView.getHeight() > 0);
		click(R.id.SaveImage);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		File saved = new File(view.getData().getPath());
		// The screenshot lands in a Makeup For Pictures folder under the public Pictures
		// directory, at the WebView's size, and a toast confirms it.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Makeup For Pictures");
		assertEquals(folder, saved.getParentFile());
		Bitmap image = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(webView.getWidth(), image.getWidth());
		assertEquals(webView.getHeight(), image.getHeight());
		assertEquals("Image saved in gallery!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeKillsTheProcess() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// The first menu item is the close action; selecting it sets closeApp and kills the app's
		// own process.
		activity.onOptionsItemSelected(menu.getItem(0));
		assertTrue(activity.closeApp);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backLeavesGamePageThenFinishes() {
		// Two history entries let the first back press return to the index page while the activity
		// stays open; with no history left, the second press finishes it.
		shadowOf(webView).pushEntryToHistory(INDEX);
		shadowOf(webView).pushEntryToHistory(GAME);
		activity.onBackPressed();
		assertEquals(INDEX, webView.getUrl());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
