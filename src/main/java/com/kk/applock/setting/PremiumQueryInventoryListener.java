/*
 * Inventory callback that decides premium status from the user's purchases. Owning any one of the
 * three product IDs counts as premium: the first one found triggers
 * AppSettingGroup.onPremiumPurchaseFound once, and the result is written through
 * PremiumIntroActivity.setPremiumUser. A failed query writes nothing.
 */
package com.kk.applock.setting;

import com.kk.applock.premium.PremiumIntroActivity;
import com.kk.billing.IabResult;
import com.kk.billing.Inventory;
import com.kk.billing.InventoryListener;
import com.kk.billing.Purchase;

final class PremiumQueryInventoryListener implements InventoryListener {
    final AppSettingGroup group;

    PremiumQueryInventoryListener(AppSettingGroup appSettingGroup) {
        group = appSettingGroup;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        if (iabResult.isFailure()) {
            String str = "Failed to query inventory: " + iabResult;
        } else {
            Purchase monthly = inventory.getPurchase("kkapplock_premium_monthly");
            Purchase yearly = inventory.getPurchase("kkapplock_premium_yearly");
            Purchase prime = inventory.getPurchase("kk_applock_prime");
            boolean z;
            // The checks run in order: monthly, yearly, then the third product. For example, a
            // user who owns both monthly and yearly only reaches the first branch, so
            // onPremiumPurchaseFound runs once.
            if (monthly != null) {
                AppSettingGroup.onPremiumPurchaseFound();
                z = true;
            } else if (yearly != null) {
                AppSettingGroup.onPremiumPurchaseFound();
                z = true;
            } else if (prime == null) {
                z = false;
            } else {
                AppSettingGroup.onPremiumPurchaseFound();
                z = true;
            }
            // This line is only reached after a successful query, so false here means none of the
            // three products is owned, and any earlier premium flag is cleared.
            PremiumIntroActivity.setPremiumUser(group, z);
            String str2 = "mIsPremium: " + z;
        }
    }
}
