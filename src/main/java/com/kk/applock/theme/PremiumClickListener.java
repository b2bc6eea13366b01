/*
 * Click handler that opens PremiumSettingActivity with an explicit intent, started from the theme
 * tab activity the listener holds.
 */
package com.kk.applock.theme;

import android.content.Intent;
import android.view.View;

import com.kk.applock.setting.PremiumSettingActivity;

final class PremiumClickListener implements android.view.View.OnClickListener {
    final ThemeTabActivity activity;

    PremiumClickListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PremiumSettingActivity.class);
        this.activity.startActivity(intent);
    }
}
