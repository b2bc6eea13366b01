/*
 * Pattern lock screen launched from the widget. Its validateProfile override switches the lock
 * service off after finishing the unlock.
 */
package com.kk.applock.widget;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.kk.applock.AppLockSettings;
import com.kk.applock.LogObserverService;
import com.kk.applock.lock.PatternLockActivity;

@SuppressWarnings("deprecation")
public class PatternWidgetActivity extends PatternLockActivity {

    @Override
    public final void validateProfile() {
        finishUnlock();
        // The setting is cleared before the SERVICE_CHANGE broadcast, so the widget reads the
        // disabled state when it rebuilds its icon.
        AppLockSettings.getInstance(this).setServiceEnabled(false);
        
        Intent intent = new Intent();
        intent.setAction("android.intent.SERVICE_CHANGE");
        sendBroadcast(intent);
        LogObserverService.stopLockServiceQuietly(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // goHome runs on every start, after the base class's onStart.
        goHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PatternWidgetActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PatternWidgetActivity");
        MobclickAgent.onPause(this);
    }
}
