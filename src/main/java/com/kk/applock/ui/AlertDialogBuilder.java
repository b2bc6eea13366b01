/*
 * Builds a dialog window without a system title from a custom layout. It fills the title, message,
 * content area and two buttons on demand, and each setter makes its part visible.
 */
package com.kk.applock.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lualu123.applock.R;

/**
 * A dialog on layout layout_materialdialog with a title, a message, an optional view and a
 * positive and a negative button. Parts that are never set stay hidden. The buttons only run the
 * listener given for them; closing the dialog is left to that listener.
 */
public class AlertDialogBuilder extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final ViewGroup contentView;
	private final Button positiveButton;
	private final Button negativeButton;

	public AlertDialogBuilder(Context context) {
		super(context);
		// This must come before setContentView, because the platform rejects window features
		// requested after content is set; without it, a system title would appear above the
		// layout's own title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_materialdialog);
		// The views are looked up once, after setContentView, and kept for the setters; the layout
		// must define all five ids or these fields are null.
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		contentView = (ViewGroup) findViewById(R.id.contentView);
		positiveButton = (Button) findViewById(R.id.btn_ok);
		negativeButton = (Button) findViewById(R.id.btn_cancel);
	}

	/** Also reached through {@link Dialog#setTitle(int)}. */
	@Override
	public void setTitle(CharSequence title) {
		// The super call keeps the window title in step even though the window's own title bar is
		// hidden.
		super.setTitle(title);
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(int messageId) {
		messageView.setText(messageId);
		messageView.setVisibility(View.VISIBLE);
	}

	/** Replaces any view set before. */
	public void setView(View view) {
		contentView.removeAllViews();
		contentView.addView(view);
		contentView.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		setButton(positiveButton, textId, listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		setButton(negativeButton, textId, listener);
	}

	/**
	 * Shared by both buttons; calling it again replaces both the text and the listener.
	 */
	private static void setButton(Button button, int textId, View.OnClickListener listener) {
		button.setText(textId);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
