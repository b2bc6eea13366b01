/*
 * Shows the bundled help.html from the app assets in a full-screen WebView with JavaScript on, and
 * reports page start, page end, resume and pause to AnalyticsTracker. The loading-dialog methods
 * are package-visible, so HelpWebViewClient can reach them; it is given this activity at
 * construction.
 */
package com.kk.applock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

public class HelpActivity extends Activity {
	ProgressDialog progressDialog;
    WebView webView = null;
    private WebViewClient webViewClient;

    /**
     * The client is created in the constructor, before onCreate, and holds a reference to this
     * activity.
     */
    public HelpActivity() {
        webViewClient = new HelpWebViewClient(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

        setContentView(R.layout.help_view);

        webView = (WebView)findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl("file:///android_asset/help.html");


	}

    // Shows the loading dialog, creating it on first use
    void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("loading\u2026");
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing, so it can be called more
     * than once.
     */
    void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	AnalyticsTracker.trackPageStart("HelpActivity");
    	AnalyticsTracker.trackResume(this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	AnalyticsTracker.trackPageEnd("HelpActivity");
    	AnalyticsTracker.trackPause(this);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Destroying the WebView releases its resources, and nulling the field makes a repeated
    	// onDestroy skip this step.
    	if(webView != null){
    		webView.destroy();
    		webView = null;
    	}
    }
}
