/*
 * Builds and toggles a popup menu anchored below a view, and shows an info center dialog built
 * from a JSON config with an optional image. The popup is inflated on the first successful
 * showMenu call and then reused. Later calls hide it when it is showing and show it again
 * otherwise. The listener classes reach back into callback, context and popupWindow to report
 * choices and to dismiss the popup. packageName and passwordHidden decide whether the secure
 * password row is shown, and they are read only when the popup is built.
 */
package com.kk.applock.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.infocenter.InfoCenterConfigService;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.meta.ImageUtils;
import com.lualu123.applock.R;

import java.io.File;

import org.json.JSONObject;

public final class InfoCenterMenu {
	/**
	 * Receives action types from the info center button and clicks on the secure password row.
	 */
	MenuActionListener callback;
	Context context;
	PopupWindow popupWindow;
	private String packageName;
    /**
     * Set by markPasswordHidden; it is read only in PIN mode.
     */
    private boolean passwordHidden = false;

	public InfoCenterMenu(Context context, String packageName,
                          MenuActionListener callback) {
		this.context = context;
		this.callback = callback;
		this.packageName = packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	protected final void showInfoCenter() {
        try {
            // Any exception while reading or parsing, such as invalid JSON, falls to the catch
            // block, which shows a generic empty-message tip.
            JSONObject jobj = new JSONObject(InfoCenterConfigService.readConfig());
            String title = jobj.optString("title");
            String content = jobj.optString("content");
            // optInt gives 0 when link_type is absent, so the image and the store link apply only
            // when the value is exactly 1.
            int link_type = jobj.optInt("link_type");
            Bitmap bitmap = null;
            if (link_type == 1) {
                bitmap = loadInfoBitmap();
            }
            String link = jobj.optString("link");
            String button_string = jobj.optString("button_string");
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.setTitle(title);
            View customView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.infocenter_new_message, null);

            ((TextView) customView.findViewById(R.id.message))
                    .setText(content);
            if (bitmap != null) {
                ImageView imageView = (ImageView) customView
                        .findViewById(R.id.image);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
            customDialog.setCustomView(customView);
            customDialog.setOkButton(button_string,
                    new InfoCenterButtonListener(this, link_type, link,
                            customDialog));
            customDialog.show();
        } catch (Exception e) {
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.setTitle(R.string.tip);
            customDialog.setPrompt(R.string.message_empty_tip);
            customDialog.setOkButton(R.string.confirm,
                    new DismissClickListener(this, customDialog));
            customDialog.show();
        }

	}

	public final void showMenu(View anchor, boolean isPinLock) {
		// A showing popup is dismissed and a hidden one is shown again without rebuilding, so a
		// later isPinLock or package change does not alter its rows.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				popupWindow.showAtLocation(anchor, Gravity.TOP,
						anchor.getLeft(), anchor.getBottom() + 30);
				popupWindow.update();
				return;
			}
		}

		AppUtils.isPremium(this.context);

		// An unmeasured anchor has no usable position, so nothing is built; popupWindow stays null
		// and the next call tries again.
		if ((anchor == null) || (anchor.getHeight() == 0)
				|| (anchor.getWidth() == 0)) {
			return;
		}
		View layout = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.lockview_menu_layout, null, false);

		int measuredWidth = context.getResources()
				.getDimensionPixelOffset(R.dimen.lock_popup_menu_width);
		// The height follows the menu content.
		popupWindow = new PopupWindow(layout, measuredWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);

		// Shown 30 pixels below the anchor's bottom edge and aligned with its left edge.
		popupWindow.showAtLocation(anchor, Gravity.TOP,
				anchor.getLeft(), anchor.getBottom() + 30);
		popupWindow.update();

		View infoCenterView = layout.findViewById(R.id.info_center);

		// The icon stays highlighted while unread info exists; InfoCenterClickListener clears it.
		if (InfoCenterConfigService.hasNewInfo(this.context)) {
			infoCenterView.findViewById(R.id.lockview_menu_info_center)
					.setSelected(true);
		}
		infoCenterView.setOnClickListener(new InfoCenterClickListener(this,
				infoCenterView));

		View securePasswordView = layout
				.findViewById(R.id.set_secure_password);

		// In PIN mode the row is relabeled as a switch to PIN lock and is hidden once
		// markPasswordHidden has run; otherwise it stays only when the locked package is this
		// app's own.
		if (isPinLock) {
			((TextView) layout.findViewById(R.id.pwd_forget_text))
					.setText(R.string.menu_changeto_pinlock);
			((ImageView) layout
					.findViewById(R.id.lockview_menu_set_security_question))
					.setImageResource(R.drawable.lockview_menu_switch_to_pin);

            if (this.passwordHidden)
                securePasswordView.setVisibility(View.GONE);

		} else {
			if (!packageName.equals(context.getPackageName())) {
				securePasswordView.setVisibility(View.GONE);
			}
		}
		securePasswordView.setOnClickListener(new SecurePasswordClickListener(
				this));
	}

	public final void hideMenu() {
		if ((this.popupWindow == null) || (!this.popupWindow.isShowing()))
			return;
		this.popupWindow.dismiss();
	}

	/**
	 * Decodes the info image sampled against the 161 and 286 bounds. When decoding yields null it
	 * deletes the file, so a bad file is not decoded again.
	 */
	private static Bitmap loadInfoBitmap() {
		Bitmap[] arrayOfBitmap = new Bitmap[1];
		String filepath = InfoCenterConfigService.getImagePath();

		if (arrayOfBitmap[0] == null) {
			arrayOfBitmap[0] = ImageUtils.decodeSampledBitmapFile(
					filepath, 161, 286);
			// Remove an image file that cannot be decoded
			if (arrayOfBitmap[0] == null) {
				try {
					new File(filepath).delete();
				} catch (Exception ex) {
				}
			}
		}

		return arrayOfBitmap[0];
	}
	
	public final void markPasswordHidden(){
	    this.passwordHidden = true;
	}
}
