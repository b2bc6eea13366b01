/*
 * Click listener that removes one fixed overlay view from the WindowManager it was added to, so a
 * tap dismisses a tip such as the one AppUtils.showUsageStatsTip shows.
 */
package com.kk.applock.meta;

import android.view.View;
import android.view.WindowManager;

final class RemoveViewOnClickListener implements View.OnClickListener {
    private final WindowManager windowManager;
    private final View view;

    RemoveViewOnClickListener(WindowManager windowManager, View view) {


        this.windowManager = windowManager;
        this.view = view;

    }

    @Override
    public final void onClick(View v) {
        // 从窗口中移除提示 view
        if (windowManager != null) windowManager.removeView(view);

    }
}
