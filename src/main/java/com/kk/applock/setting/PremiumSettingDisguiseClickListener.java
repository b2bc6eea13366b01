/*
 * Dialog button that opens the store details page for the disguise companion package through
 * AppUtils.openMarketDetails, then dismisses the dialog it belongs to.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.meta.AppUtils;

final class PremiumSettingDisguiseClickListener implements View.OnClickListener {
    final PremiumSettingActivity activity;
    private final CustomDialog dialog;

    PremiumSettingDisguiseClickListener(PremiumSettingActivity activity2, CustomDialog customDialog) {
        activity = activity2;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openMarketDetails(activity, "com.hi.applock.disguise");
        dialog.dismiss();
    }
}
