/*
 * Billing setup callback for AppSettingGroup. A failed setup marks the user as not premium
 * straight away. A successful setup starts an asynchronous inventory query, whose result goes to
 * the group's inventoryListener. If the query cannot be started, the premium flag is left as it
 * was.
 */
package com.kk.applock.setting;

import com.kk.applock.premium.PremiumIntroActivity;
import com.kk.billing.IabException;
import com.kk.billing.IabResult;
import com.kk.billing.IabSetupListener;

final class PremiumBillingCheckListener implements IabSetupListener {
    final AppSettingGroup group;

    PremiumBillingCheckListener(AppSettingGroup appSettingGroup) {
        group = appSettingGroup;
    }

    @Override
    public final void onSetupFinished(IabResult iabResult) {
        if (!iabResult.isSuccess()) {
            PremiumIntroActivity.setPremiumUser(group, false);
            return;
        }
        try {
            group.billingHelper.queryInventoryAsync(group.inventoryListener);
        } catch (IllegalStateException e) {
        } catch (IabException e2) {
            e2.printStackTrace();
        }
    }
}
