/*
 * Click handler that only closes the given CheckUpdateActivity; the check screen uses it for the
 * middle button.
 */
package com.kk.applock.update;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;

    FinishClickListener(CheckUpdateActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
