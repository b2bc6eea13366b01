/*
 * Shows a bundled HTML page, either the privacy policy or the terms of service, in a WebView
 * picked by intent extras, and tracks resume and pause for analytics. The extra
 * switch_webview_select picks the page and title, and show_or_hide_title can remove the window
 * title. HelpWebViewClient handles loading and errors and shares this activity's progressDialog
 * field. Back steps through WebView history before leaving.
 */
package com.kk.applock.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

public class HelpActivity extends Activity {
	WebView webView = null;

	/**
	 * HelpWebViewClient creates this when a page starts and dismisses it when the page finishes or
	 * fails.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int titleVisibleState = getIntent().getIntExtra(
				"show_or_hide_title", 101);
		// requestWindowFeature must run before setContentView, so the title choice comes first;
		// 100 hides the title and the default 101 keeps it.
		if (titleVisibleState == 100) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_help_view);
		webView = (WebView) findViewById(R.id.webview);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webViewClient);

		String webPath = null;
		switch (getIntent().getIntExtra("switch_webview_select", 201)){
			case 205:
				setTitle(R.string.pref_privacy_policy);
				webPath = "file:///android_asset/privacy.html";
				break;
			case 206:
				setTitle(R.string.pref_terms_of_service);
				webPath= "file:///android_asset/terms.html";
				break;
		}

		webView.loadUrl(webPath);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsTracker.trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		AnalyticsTracker.trackPause(this);
	}

	private WebViewClient webViewClient = new HelpWebViewClient(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
}
