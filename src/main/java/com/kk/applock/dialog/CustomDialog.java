/*
 * Wraps the customalertdialog layout with setters that fill a part and make it visible in one
 * step. Several setters are aliases that route to the same few methods, so the result does not
 * depend on which name a caller uses. The view references are looked up once in the constructor,
 * which therefore has to set the content view before the lookups.
 */
package com.kk.applock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lualu123.applock.R;

/**
 * The app's dialog on layout customalertdialog: a title, a prompt, an optional custom view and an
 * OK and a Cancel button. Parts that are never set stay hidden. The buttons only run the listener
 * given for them; closing the dialog is left to that listener.
 */
public class CustomDialog extends Dialog {
	private final TextView titleView;
	private final TextView promptView;
	private final ViewGroup customContainer;
	private final Button okButton;
	private final Button cancelButton;
	private View customView;

	public CustomDialog(Context context) {
		super(context);
		// The window title bar is removed because the layout shows its own title in custom_title;
		// this request has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customalertdialog);
		titleView = (TextView) findViewById(R.id.custom_title);
		promptView = (TextView) findViewById(R.id.prompt);
		customContainer = (ViewGroup) findViewById(R.id.custom);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
	}

	/** Also reached through {@link Dialog#setTitle(int)}. */
	@Override
	public void setTitle(CharSequence title) {
		// super keeps the window title in step, and the int aliases below rely on this override to
		// fill custom_title.
		super.setTitle(title);
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Each of these aliases ends in setTitle(int) and therefore in the override above.
	 */
	public void setDialogTitle(int titleId) {
		setTitle(titleId);
	}

	public void setTitleText(int titleId) {
		setTitle(titleId);
	}

	public void setTitleRes(int titleId) {
		setTitle(titleId);
	}

	public void setPrompt(CharSequence prompt) {
		promptView.setText(prompt);
		promptView.setVisibility(View.VISIBLE);
	}

	/**
	 * Resolved with getText, so styled text in the resource keeps its spans.
	 */
	public void setPrompt(int promptId) {
		setPrompt(getContext().getText(promptId));
	}

	public void setDialogMessage(int promptId) {
		setPrompt(promptId);
	}

	public void setMessageText(int promptId) {
		setPrompt(promptId);
	}

	public void setMessageRes(int promptId) {
		setPrompt(promptId);
	}

	/** Replaces any custom view set before. */
	public void setCustomView(View view) {
		customContainer.removeAllViews();
		customContainer.addView(view);
		customContainer.setVisibility(View.VISIBLE);
		customView = view;
	}

	/** The view given to {@link #setCustomView}, or null. */
	public View getCustomView() {
		return customView;
	}

	public void setOkButton(CharSequence text, View.OnClickListener listener) {
		setButton(okButton, text, listener);
	}

	public void setOkButton(int textId, View.OnClickListener listener) {
		setOkButton(getContext().getText(textId), listener);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		setOkButton(textId, listener);
	}

	public void setCancelButton(CharSequence text, View.OnClickListener listener) {
		setButton(cancelButton, text, listener);
	}

	public void setCancelButton(int textId, View.OnClickListener listener) {
		setCancelButton(getContext().getText(textId), listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		setCancelButton(textId, listener);
	}

	/**
	 * A button appears only once a label is given; with a null listener it is still shown but does
	 * nothing when pressed.
	 */
	private static void setButton(Button button, CharSequence text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
