/*
 * Runs page loading for HelpActivity. It shows a spinner dialog while a page loads and hides it
 * when loading ends or fails. On an error it retries the failed page from the cache, and it turns
 * links to a webmail path into a feedback email. The dialog lives in the activity's progressDialog
 * field, so the client and the activity share it.
 */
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

	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// The email carries the app version in its subject and system info in its body; returning
		// true keeps the WebView from loading the link.
		if ((url != null) && (url.contains("mail.google.com/mail"))) {
			String str = AppUtils.getVersionName(this.activity);
			AppUtils.sendEmail(this.activity, "feedback@support.example",
					this.activity.getString(R.string.email_feedback_title, str),
					SystemInfo.getSystemInfo(this.activity));
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	public final void onPageFinished(WebView view, String url) {
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
		}
	}

	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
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

	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Retry the failed page from the cache
		if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
			// Once the mode leaves LOAD_DEFAULT, later page starts and errors no longer pass these
			// checks, so the spinner stays off and the retry happens only once.
			view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			view.loadUrl(failingUrl);
		}
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing()))
			this.activity.progressDialog.dismiss();
	}
}
