/*
 * Shows a web page for this app's key in a WebView with JavaScript enabled. Page load progress is
 * mirrored in the window's title-bar progress bar.
 */
package com.ixnotro;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixnotro.utils.Utils;

public class MoreAppsWebActivity extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    

	    // requestFeature has to come before setContentView, or the window rejects it.
	    getWindow().requestFeature(Window.FEATURE_PROGRESS);
	    setContentView(R.layout.adc_more_apps_webview);
	    getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
	    
	    String appKey = Utils.getAppKey(getApplicationContext());
	    
	    webView = (WebView) findViewById(R.id.webview);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.loadUrl("http://www.adnetwork.example/api/profile?key=" + appKey);
	    webView.setWebChromeClient(new WebChromeClient() {
	      @Override
	      public void onProgressChanged(WebView view, int progress) {
	        // Scales WebView progress (0 to 100) to the window's 0 to 10000 range, so 50 becomes
	        // 5000.
	        MoreAppsWebActivity.this.setProgress(progress * 100);
	      }
	    });
	
	}
	
}
