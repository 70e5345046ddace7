package com.RenbeNor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.InputStream;

/**
 * Hosts the drawing page in a WebView. The native buttons drive it by calling its JavaScript
 * functions.
 */
public class MainActivity extends myTrackedActivity 
{

  private AdView adView;
  private WebView webView;
  private String startUrl ="file:///android_asset/index.html";
  
  public boolean closeApp = false;
  /**
   * Lets anonymous listeners reach the activity, where "this" would mean the listener.
   */
  public Activity curActivity = this;
  
  private StartAppAd startAppAd = new StartAppAd(this);
  
  private boolean isErase = false;
  
  static Bitmap workImage = null;
  static Bitmap workImageToSave = null;
	
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
	  
	setContentView(R.layout.activity_main);
	
	//Activate the screen to be awake
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
	//Cookies accept
	CookieManager.getInstance().setAcceptCookie(true);
	
	InterstitialAdmob.LoadInt(this);
	
	//Load the first ad graphic
	AddAdMob();
	
    //set some webSettings
    webView = (WebView) findViewById(R.id.webview);
	    
    webView.getSettings().setBuiltInZoomControls(true);
	webView.getSettings().setSupportZoom(true);
	webView.getSettings().setUseWideViewPort(true);
	webView.getSettings().setDomStorageEnabled(true); 
	webView.getSettings().setDatabaseEnabled(true);
	webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
	
	JsInterface jsInterface = new JsInterface(this);
	
	// This bridge is reachable from any page loaded in this WebView. shouldOverrideUrlLoading
	// keeps in-app navigation limited to asset pages.
	webView.addJavascriptInterface(jsInterface, "JsInterface");
	
	// Enable Javascript
	webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebChromeClient(new WebChromeClient() {
    	
    });
    		
	// if the user click on a link to the app pages it will be opened in this app, other links in the browser
	webView.setWebViewClient(new WebViewClient()
	{   
		@Override
		public boolean shouldOverrideUrlLoading(WebView wView, String url) {
			
		// Returning true in both branches stops the WebView from loading any other URL itself.
		if(isAppPage(url))
		{
			wView.loadUrl(url);
		}
		else
		{
			try
			{
				// Any failure here is logged and ignored, for example when no installed app
				// handles the link.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
			return true;
		}
			
		//This is called when the user change pages, so we use it to test if we should / should not show the ad
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			LinearLayout menuView = (LinearLayout) findViewById(R.id.linearLayout4);	
			LinearLayout ll =  (LinearLayout) findViewById(R.id.linearLayoutAdMob);
			
			// the start page shows neither the menu nor the ad
			if(url.contains(startUrl))
			{
				menuView.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}
			else
			{
				ll.setVisibility(View.VISIBLE);
				menuView.setVisibility(View.VISIBLE);
			}
			
		}
	});
		
	if(!isNetworkAvailable())
	{
		webView.loadUrl(startUrl);
	}
	else
	{
		webView.loadUrl(startUrl);
	}
	
	setButtons();
 }
  
  private void setButtons()
  {

	ImageView buttonGetImage = (ImageView)findViewById(R.id.GetImage);
	
	buttonGetImage.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			GetImageFromDevice.getImageInterface(curActivity);
		}
	});
	
	
	
	//Erase / draw toggle button
	
	final  ImageView buttonErase = (ImageView)findViewById(R.id.erase);
	
	buttonErase.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{

			// The page flag and isErase flip together once per tap and must stay in step. The
			// icon shows the other mode: the pen while erasing.
			webView.loadUrl("javascript:toErase = !toErase;");
			
			isErase = !isErase;
			if(isErase)
				buttonErase.setImageDrawable(getResources().getDrawable(R.drawable.pen));
			else
				buttonErase.setImageDrawable(getResources().getDrawable(R.drawable.erase));
			
			
		}
	});
	
	
	final  ImageView btnColorPicker = (ImageView)findViewById(R.id.colorPicker);
	
	btnColorPicker.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{

			webView.loadUrl("javascript:setColors();");
				
		}
	});
	
	final  ImageView btnBrushSize = (ImageView)findViewById(R.id.brushSize);
	
	btnBrushSize.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{

			webView.loadUrl("javascript:setPixelWidths();");
				
		}
	});
	
	
	final ImageView buttonSave = (ImageView)findViewById(R.id.SaveImage);
	
	buttonSave.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
    	
		 // The cache must be built before reading it, and SaveImage must finish before the cache
		 // is destroyed below.
		 webView.setDrawingCacheEnabled(true);
		 webView.buildDrawingCache();
		 Bitmap screenShotWebView= webView.getDrawingCache();
		 
		 
		 //First let's save the image in the folder 
		 String path = ImageUtil.SaveImage(screenShotWebView, curActivity);
		 
		 webView.setDrawingCacheEnabled(false);
		 webView.destroyDrawingCache();
		 
		 if(path.isEmpty())
			 return;
		 
		 //After saving it let's open it
		 Intent intent = new Intent();
         intent.setAction(android.content.Intent.ACTION_VIEW);
         
         String mimeType = "image/*";
         
		 intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
		 startActivity(intent);
		}
		
	});
	
	
}
	 
  
  private void AddAdMob()
  {
	// Create the adView
	adView = new AdView(this);
	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	adView.setAdSize(AdSize.BANNER);

	LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdMob);
	layout.addView(adView);

	// Initiate a generic request to load it with an ad
	
	AdRequest adRequest = new AdRequest.Builder().build();
	
	adView.loadAd(adRequest);

  }
  
  /**
   * Accepts only file: URLs under /android_asset/ that contain no "..", so links cannot leave the
   * asset folder. A null URL returns false.
   */
  private static boolean isAppPage(String url)
  {
	    if(url == null)
	    	return false;
	    Uri uri = Uri.parse(url);
	    String path = uri.getPath();
	    return "file".equalsIgnoreCase(uri.getScheme())
	    		&& path != null
	    		&& path.startsWith("/android_asset/")
	    		&& !path.contains("..");
  }
  
  private boolean isNetworkAvailable() 
  {
	    ConnectivityManager connectivityManager = 
	          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Any active network counts, whether or not it is connected.
	    return activeNetworkInfo != null;
  }
  
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
	super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

	// When this path decodes, the page gets a file URL. Otherwise the image is read from the
	// returned content URI and sent as a data URL.
	String imagePath = GetImageFromDevice.onActivityResult(requestCode, resultCode, imageReturnedIntent, this);
	
	//If we pass good conversion then we will have different result in image path
	
	Bitmap bm =  BitmapFactory.decodeFile(imagePath); 

	if( bm == null) //this is result from the file manager, we have only URI
	{
		try
		{
			
			// Any failure here, such as missing data or an undecodable stream, is logged and the
			// page is left unchanged.
			InputStream stream = getContentResolver().openInputStream(imageReturnedIntent.getData());
			Bitmap bm2 = BitmapFactory.decodeStream(stream);
			stream.close();
			
			String ImageResult = ImageUtil.encodeToString(bm2);
			 
			// Base64 line breaks would end the JavaScript string literal early, so they are
			// removed.
			ImageResult = ImageResult.replace("\n", "");
			
			webView.loadUrl("javascript:SetImage(\"" + ImageResult + "\")");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		
	
	}
	else
	{
		
		//The file path could be decoded, so pass it directly (escaped for the JS string literal)
		String escapedPath = imagePath.replace("\\", "\\\\").replace("\"", "\\\"");
		
		webView.loadUrl("javascript:SetImage(\"file://" + escapedPath + "\")");
	}

 }

  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    
	this.getMenuInflater().inflate(R.menu.activity_main, menu);
	return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	// Matches on the visible title, so renaming the "Close" menu item disables this branch.
	if (item.getTitle().toString().equals("Close")) {
		closeApp = true;
		android.os.Process.killProcess(android.os.Process.myPid()); 	
	   }
    return true;
  }

  @Override
  protected void onPause() {
      
	  super.onPause();
  }

  
  @Override
  protected void onResume() {
    super.onResume();
    try
    {
    	// Ad errors are swallowed so that resuming the activity never fails because of them.
    	startAppAd.onResume();
    }
    catch(Exception e)
    {
    	
    }
}

 
  @Override
  public void onBackPressed() {
	
	// The app is left only when the WebView has no history. Leaving the game page shows an
	// interstitial first.
	if(!webView.canGoBack())
	{
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	else
		if(webView.getUrl().contains("Gameindex.html"))
		{
			
			InterstitialAdmob.ShowInt();
			webView.goBack();
			
		}
		else
			{
				
				webView.goBack();
			}
	
  }
  
}
