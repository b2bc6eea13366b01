package com.kk.applock.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kk.applock.config.SystemInfo;
import com.kk.applock.meta.AppUtils;
import com.lualu123.applock.R;

final class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;

	HelpWebViewClient(HelpActivity paramHelpActivity) {
		this.activity = paramHelpActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Links to the Gmail web client are not loaded. An email with the app version and system
		// info is composed instead.
		if ((paramString != null) && (paramString.contains("mail.google.com/mail"))) {
			String str = AppUtils.getVersionName(this.activity);
			AppUtils.sendEmail(this.activity, "feedback@support.example",
					this.activity.getString(R.string.email_feedback_title, str),
					SystemInfo.getSystemInfo(this.activity));
			return true;
		}
		return super.shouldOverrideUrlLoading(paramWebView, paramString);
	}

	public final void onPageFinished(WebView paramWebView, String paramString) {
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
		}
	}

	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		// The spinner only shows in default cache mode, so cache retries after an error show none.
		// The dialog is created once and reused.
		if (paramWebView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
			if (this.activity.progressDialog == null) {
				this.activity.progressDialog = new ProgressDialog(
						this.activity);
				this.activity.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				this.activity.progressDialog
						.setMessage("loading\u2026");
				this.activity.progressDialog.setCancelable(true);
			}
			this.activity.progressDialog.show();
		}
	}

	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		// Retry the failed page from the cache
		if (paramWebView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
			// Changing the mode before reloading means a second failure no longer matches
			// LOAD_DEFAULT, so retries do not loop.
			paramWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			paramWebView.loadUrl(paramString2);
		}
		// The spinner is closed on every error, whether or not a retry starts.
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing()))
			this.activity.progressDialog.dismiss();
	}
}
