/*
 * A terms panel that, once inflated, wires its go button and its underlined terms and privacy
 * links to listeners. The links open HelpActivity on the matching page. The go button hides this
 * panel, reveals the view passed to hideView, and records that the terms no longer need showing.
 * While attached, the panel takes focus and claims back and home key presses.
 */
package com.kk.applock.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lualu123.applock.R;

public class LauncherLoadingTermsView extends RelativeLayout {
	private TextView titleView;
	private TextView summaryView;
	private TextView serviceView;
	private TextView privacyView;
	private View goButton;
	private View logo;
	/**
	 * Set by hideView and made visible again by TermsAcceptListener when the terms are accepted.
	 */
	View hiddenView;

	public LauncherLoadingTermsView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.logo = findViewById(R.id.terms_logo);
		this.goButton = findViewById(R.id.terms_go);
		this.goButton.setScaleX(0.9f);
		this.goButton.setScaleY(0.9f);

		this.titleView = ((TextView) findViewById(R.id.terms_title));
		this.summaryView = ((TextView) findViewById(R.id.terms_summary));
		this.serviceView = ((TextView) findViewById(R.id.service));
		this.privacyView = ((TextView) findViewById(R.id.privacy_policy));
		this.goButton.setOnClickListener(new TermsAcceptListener(this));
		this.serviceView.setText(Html.fromHtml("<u>"
				+ getContext().getString(R.string.pref_terms_of_service)
				+ "</u>"));
		this.privacyView.setText(Html.fromHtml("<u>"
				+ getContext().getString(R.string.pref_privacy_policy)
				+ "</u>"));
		this.serviceView.setOnClickListener(new TermsOfServiceClickListener(
				this));
		this.privacyView.setOnClickListener(new PrivacyPolicyClickListener(this));

	}

	public final void hideView(View view) {
		hiddenView = view;
		view.setVisibility(View.GONE);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnKeyListener(new NoOpKeyListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back and home here; every other key returns false and is left
		// unhandled.
		return ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME));
	}

}
