/*
 * Finishes the update wizard when the info view is clicked, using the context held by that view.
 */
package com.kk.applock.wizard;

import android.view.View;

final class UpdateInfoClickListener implements View.OnClickListener {
    final UpdateInfoView infoView;

    UpdateInfoClickListener(UpdateInfoView updateInfoView) {
        infoView = updateInfoView;
    }

    @Override
    public final void onClick(View view) {
        UpdateWizardActivity.finishWizard(infoView.context);
    }
}
