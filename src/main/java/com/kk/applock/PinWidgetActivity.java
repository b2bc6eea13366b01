/*
 * A PIN screen whose home action turns the lock service off: it finishes the unlock, stores the
 * service as disabled, broadcasts the service-change action and stops the service. On start it
 * hides the forgotten-password and theme views when the layout has them, and profile password
 * matching always fails.
 */
package com.kk.applock;

import android.content.Intent;
import android.view.View;

import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

public class PinWidgetActivity extends PinActivity {

    @Override
    protected final void goHome() {
        finishUnlock();
        AppLockSettings.getInstance(this).setServiceEnabled(false);
        sendBroadcast(new Intent("android.intent.SERVICE_CHANGE"));
        LogObserverService.stopLockServiceQuietly(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        View notification = findViewById(R.id.forget_pwd);
        // The null checks let layouts without these views pass through.
        if (notification != null) {
            notification.setVisibility(View.GONE);
        }
        View themeLayout = findViewById(R.id.theme_new);
        if (themeLayout != null) {
            themeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected final boolean matchProfilePassword(final int userId) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.onPageStart("PinWidgetActivity");//统计页面
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.onPageEnd("PinWidgetActivity");
        AnalyticsTracker.onPause(this);
    }
}
