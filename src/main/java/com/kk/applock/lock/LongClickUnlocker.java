/*
 * On a long click, replaces the activity's content with layoutResId, marks the layout as shown,
 * dismisses the dialog and calls markLayoutReady. An exception or OutOfMemoryError stops the
 * remaining steps silently, and the click is always reported as handled.
 */
package com.kk.applock.lock;

import android.app.AlertDialog;
import android.view.View;

final class LongClickUnlocker implements View.OnLongClickListener {
    final LockActivity activity;
    private final AlertDialog dialog;

    LongClickUnlocker(LockActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick(View v) {
        try {
            activity.setContentView(activity.layoutResId);
            activity.layoutShown = true;
            dialog.dismiss();
            activity.markLayoutReady();
        } catch (OutOfMemoryError err) {
        } catch (Exception err) {
        }
        return true;
    }
}
