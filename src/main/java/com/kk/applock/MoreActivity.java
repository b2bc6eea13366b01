/*
 * Shows a screen with feedback, rate and share buttons, each wired to its own click listener, and
 * repaints the root and buttons whenever the theme changes. The theme listener is registered at
 * the end of onCreate, after the views that onChanged paints are found, and removed in onDestroy.
 * Resume and pause report page start and end to the analytics tracker.
 */
package com.kk.applock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.kk.applock.theme2.ChangeListener;
import com.kk.applock.theme2.OverlayConfig;
import com.kk.applock.theme2.ThemeManager;
import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

public class MoreActivity extends Activity implements ChangeListener {

    private Button feedbackButton, rateButton, shareButton;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        rootView = findViewById(R.id.root);

        feedbackButton = (Button) findViewById(R.id.btn_feedback);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));

        rateButton = (Button) findViewById(R.id.btn_rate);
        rateButton.setOnClickListener(new RateClickListener(this));

        shareButton = (Button) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        // Registered after the root and all three buttons are assigned, because onChanged
        // dereferences them.
        ThemeManager.addChangeListener(this, this);
    }

    @Override
    public final void onChanged(String themePkg, String themePrefix) {
        themeManager = ThemeManager.obtain(this, themePkg,
                themePrefix);

        OverlayConfig patternConfig = themeManager.appView;
        if (patternConfig == null) {
            return;
        }

        themeManager.applyBackground(rootView,
                patternConfig.moreBackground);
        themeManager.applyBackground(feedbackButton, patternConfig.moreButtonBackground);
        themeManager.applyBackground(rateButton, patternConfig.moreButtonBackground);
        themeManager.applyBackground(shareButton, patternConfig.moreButtonBackground);

        feedbackButton.setTextColor(patternConfig.moreButtonTextColor);
        rateButton.setTextColor(patternConfig.moreButtonTextColor);
        shareButton.setTextColor(patternConfig.moreButtonTextColor);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.onPageStart("MoreActivity");//统计页面
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.onPageEnd("MoreActivity");
        AnalyticsTracker.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the theme manager no longer calls back into
        // this activity.
        ThemeManager.removeChangeListener(this);
    }

    /**
     * Set by onChanged to the manager of the latest theme.
     */
    private ThemeManager themeManager;

}
