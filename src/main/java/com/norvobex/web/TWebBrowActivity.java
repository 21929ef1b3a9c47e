package com.norvobex.web;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;
import com.brinedor.ad.ApplicationState;
import com.norvobex.paintlab.FullscreenActivity;

import unnamed.DisplayUtil;

@SuppressLint("SetJavaScriptEnabled")
public class TWebBrowActivity extends FullscreenActivity {

	private WebView webView;
	private ProgressBar progressBar;
	/**
	 * Pending answers to a page's file chooser. Each delivery answers at most one of them and then
	 * sets it to null, so the page gets a single reply.
	 */
	ValueCallback<Uri> fileCallback;
	ValueCallback<Uri[]> fileCallbacks;
	private ProgressDialog progressDialog;
	
	/**
	 * Start URL from the intent; onReceivedError also reloads it when a custom-scheme load fails.
	 */
	private String url = null;
	
	FrameLayout preLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// This must come before setContentView, which it does here.
			requestWindowFeature(Window.FEATURE_NO_TITLE);		

			// Resizes the window for the soft keyboard and keeps the keyboard hidden when the page
			// opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);		
			
			setContentView(R.layout.notification_template_media);
		
			navBar = (FrameLayout)findViewById(com.art.photo.cartoon.camera.R.id.navibar);
			titleView = (TextView)findViewById(R.id.title);
			webView = (WebView) findViewById(com.art.photo.cartoon.camera.R.id.web_brower);
			progressBar = (ProgressBar) findViewById(com.art.photo.cartoon.camera.R.id.downloadProgressbar);
			WebSettings webSettings = webView.getSettings();
			// JavaScript must be on for the javascript: calls that notifyAppear and
			// notifyDisappear make.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			
			// A wide viewport with overview mode fits the page to the screen width; file access
			// and zoom are turned off.
			webSettings.setUseWideViewPort(true);	
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAllowFileAccess(false);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			webView.setWebViewClient(new PageClient());
			webView.setWebChromeClient(new ChromeClient());
			// Passing true also clears disk-cached files, so each opening fetches the page again.
			webView.clearCache(true);

			Intent intent = getIntent();
			if (intent != null) {
				url = intent.getStringExtra("webUriString");
			}

			webView.loadUrl(url);
			  
			// Tapping this area closes the activity.
			preLayout = (FrameLayout)findViewById(com.art.photo.cartoon.camera.R.id.layout_pre);
			preLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) { 
			e.printStackTrace();
			finish();
		} catch (Error e) {
			finish();
		}
			
	}
	
	protected void onStop () {
	        super.onStop();		
	}	
	protected void onStart () {
		super.onStart();
    }
    
    protected void onResume() {
    	super.onResume();
    	try {
    		// webView stays null if setup failed before it was looked up.
    		if (webView != null) {
    			notifyAppear();
    		}
    	} catch (Exception e) {
    		
    	} 	
    	
    }
	    
	protected void onPause() {
    	try {
    		if (webView != null) {
		    	// The page is told before super.onPause runs; failures are ignored.
		    	notifyDisappear();    			
    		}
    	} catch (Exception e) {
    		
    	}  	
 		super.onPause();
	}
			    
	private void notifyAppear() {
		try {
			// Loading a javascript: URL runs appWillAppear() in the current page instead of
			// navigating away.
			webView.loadUrl(String.format("javascript:%s()", "appWillAppear"));
		} catch (Exception e) {
			
		}
	}

	private void notifyDisappear() {
		try {
			webView.loadUrl(String.format("javascript:%s()", "viewWillDisappear"));			
		} catch (Exception e) {
			
		}
	}	
	  
	@Override
	protected void onDestroy() {
		// Closes any open progress dialog while the window still exists.
		dismissProgress();
		alive = false;
		super.onDestroy();
	}
	
	
	boolean handled = false;
	String label="";
   
	 		  

    /**
     * Public with a single View parameter, the shape that layout android:onClick handlers need.
     */
    public void backBtnClicked(View v) {
    	alive = false;
    	finish();
    }
    
	FrameLayout navBar;
	class PageClient extends WebViewClient {
		boolean loadFailed = false;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
			
			
			if (url.startsWith("https://play.google.com")) {
				int pos = url.indexOf("details?");
				if (pos > 0) {
					if (DisplayUtil.isAppInstalled(view.getContext(), "com.android.vending")) {
						url = "market://" + url.substring(pos);
					}
				}
			}
				

			if (url.startsWith("market://", 0)) {
				
				// Stops the web load and hands the link to an app. The activity finishes
				// afterwards whichever branch runs.
				view.stopLoading();
				try {
					
					// Throws NameNotFoundException when the store package is absent; that case
					// falls back to a plain ACTION_VIEW.
					ApplicationInfo info = view.getContext().getPackageManager()
							.getApplicationInfo("com.android.vending", 0);
					
					
					if (info.packageName.equals("com.android.vending")) {
						
						// With _isGoogleApk set, the intent targets the store's launcher activity
						// class. A null, empty or "null" class name leaves the intent implicit.
						if(ApplicationState._isGoogleApk) {
				
							Intent googleplayIntent = new Intent(Intent.ACTION_MAIN);
							googleplayIntent.setPackage("com.android.vending");
							googleplayIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							
							ComponentName cn=googleplayIntent.resolveActivity(getPackageManager());
							String className =cn==null?null: cn.getClassName();
														
							Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
							if (className!=null && !className.equals("") && !className.equals("null")) {
								intent.setClassName("com.android.vending", className);
							}
							view.getContext().startActivity(intent);
							
						} else {
							view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
						
					} else {
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}	
				
				} catch (PackageManager.NameNotFoundException e) {
					try {
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception e) {

				}	
				finish();
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Handle the error
			try {
			// Here url is the activity's start URL, not the failing one, so these schemes reload
			// the start page instead of showing the error.
			if(failingUrl.startsWith("wantu://", 0))
			{					
				webView.loadUrl(url);			
				return;
			}
			
			if(failingUrl.startsWith("brinedor://", 0))
			{
				webView.loadUrl(url);	
				return;
			}
			} catch (Exception e) {
			} 
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The progress bar is only hidden here, after the first page that finishes.
			progressBar.setVisibility(View.GONE);

			String title = view.getTitle();
			if (title != null) {
				titleView.setText(title);
			}

			Log.v("TWebBrowActivity", "TWebBrowActivity: onPageFinished" + url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v("TWebBrowActivity",
					"TWebBrowActivity: shouldOverrideUrlLoading : " + url);

			
			// Returning false lets the WebView load every link itself, so each navigation reaches
			// onPageStarted's market handling.
			return false;
		}
	}

	TextView titleView;
	String pendingTitle = null;

	class ChromeClient extends WebChromeClient {
		
		@Override
		public void onReceivedTitle(WebView view, String titleIn) {
			super.onReceivedTitle(view, titleIn);

			String title = view.getTitle();
			if (title != null) {
				
				// Screen width minus 150 passes through dpToPx and then pxToDp before maxCount is
				// derived from it.
				float win_width =DisplayUtil.getScreenWidth(TWebBrowActivity.this)-150;	
				float tt_width   = DisplayUtil.dpToPx(TWebBrowActivity.this, win_width);
				float px_width  = DisplayUtil.pxToDp(TWebBrowActivity.this,tt_width);
				  
				// One character per 20 units of width. A longer title keeps maxCount - 1
				// characters plus "...", e.g. 30 gives 29 characters and the ellipsis.
				int maxCount=(int) (px_width/20.f);
				
				if (title.length() > maxCount) {
					title = title.substring(0, maxCount-1) + "...";
				}				
				
				if (titleView != null) {
					titleView.setText(title);
				}
			}
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {

			Log.e("TWebBrowActivity", "onshowfilechooser");
			storeFileCallback(filePathCallback);
			// Request code 3018 routes the chooser result to onActivityResult. Returning true
			// tells the WebView that the stored callback will be answered later.
			startActivityForResult(fileChooserParams.createIntent(), 3018);

			return true;
		}

		public void storeFileCallback(ValueCallback<Uri[]> afileCallback) {
			TWebBrowActivity.this.fileCallbacks = afileCallback;
		}
		
	}

	private void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {

		}
	}

	boolean alive = true;

	/**
	 * A null value tells the WebView the choice was cancelled. fileCallback takes priority, and
	 * only one callback is answered per call.
	 */
	private void cancelFileChooser() {
		if (fileCallback != null) {
			fileCallback.onReceiveValue(null);
			fileCallback = null;
		} else if (fileCallbacks != null) {
			fileCallbacks.onReceiveValue(null);
			fileCallbacks = null;
		}
	}

	/**
	 * A single Uri goes as-is to fileCallback, or is wrapped in a one-element array for
	 * fileCallbacks. A null Uri is treated as a cancel.
	 */
	private void deliverFileResult(Uri result) {
		if (fileCallback == null && fileCallbacks == null) {
			return;
		}

		// picture success
		if (result != null) {
			if (fileCallback != null) {
				fileCallback.onReceiveValue(result);
				fileCallback = null;
			} else if (fileCallbacks != null) {
				Uri[] results = {result};
				fileCallbacks.onReceiveValue(results);
				fileCallbacks = null;
			}
		} else {
			// no file picked: the page's chooser is answered with null
			cancelFileChooser();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Canceled results answer the stored callback with null. Requests 3018 and 3019 are handled
		// alike; a null Intent throws here and is answered through cancelFileChooser.
		if(resultCode==RESULT_OK){	
			switch (requestCode) {

			case 3018:
				try {
					deliverFileResult(data.getData());
					} catch(Throwable e)
					{
						cancelFileChooser();
					}
				break;
			case 3019:
				try {
					deliverFileResult(data.getData());
					} catch(Throwable e)
					{
						cancelFileChooser();
					}
				break;
			}
		} else {
			cancelFileChooser();
		}
	}
	
	
	
	
}
