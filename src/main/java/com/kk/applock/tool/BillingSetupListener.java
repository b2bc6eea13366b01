package com.kk.applock.tool;

import android.content.IntentFilter;

import com.kk.applock.premium.PremiumIntroActivity;
import com.kk.billing.IabBroadcastReceiver;
import com.kk.billing.IabException;
import com.kk.billing.IabResult;
import com.kk.billing.IabSetupListener;

/**
 * Records a free user when billing is unavailable. On success it registers for purchase updates
 * and queries the inventory, whose purchases decide the premium state.
 */
final class BillingSetupListener implements IabSetupListener {
    final ToolActivity activity;

    @Override
    public final void onSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            String message = "Problem setting up in-app billing: " + result.getMessage();
            // Only response code 3 writes false. Other failures leave the saved premium state
            // unchanged.
            if (result.getResponse() == 3) {
                PremiumIntroActivity.setPremiumUser(activity, false);
            }
        } else {
            // Billing is ready: listen for purchase updates, then query through the helper
            activity.billingReceiver = new IabBroadcastReceiver(activity);
            IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            activity.registerReceiver(activity.billingReceiver, broadcastFilter);

            try {
                // If the query throws, the receiver stays registered. An IabException is printed
                // and an IllegalStateException is ignored.
                activity.billingHelper.queryInventoryAsync(activity.iabListener);
            } catch (IllegalStateException e) {
            } catch (IabException e) {
                e.printStackTrace();
            }
        }
    }

    BillingSetupListener(ToolActivity activity) {
        this.activity = activity;
    }
}
