/*
 * Hosts one embedded activity inside a titled frame and starts a billing check next to it.
 * onCreate reads the title and the inner activity's Intent from its own launching Intent. It
 * starts that Intent through the LocalActivityManager and adds the returned window's decor view to
 * the container at full width and height. It then creates the IabHelper and starts its setup with
 * a PremiumBillingCheckListener; onPremiumPurchaseFound only writes a log line.
 */
package com.kk.applock.setting;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.kk.billing.IabHelper;
import com.kk.billing.InventoryListener;
import com.zennolix.util.Slog;
import com.lualu123.applock.R;

/**
 * Shows the title given as extra "extra_title" above the activity given as extra "extra_intent"
 * (the settings screen), and refreshes the premium state from the store's inventory.
 */
public class AppSettingGroup extends ActivityGroup {

    IabHelper billingHelper;
    InventoryListener inventoryListener = new PremiumQueryInventoryListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_group);

        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("extra_title"));
        Intent intent = getIntent().getParcelableExtra("extra_intent");
        // "setting" is the id of the embedded activity inside this group's LocalActivityManager.
        View view = getLocalActivityManager().startActivity("setting", intent).getDecorView();
        ((ViewGroup) findViewById(R.id.contain_view)).addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        billingHelper = new IabHelper(this);
        billingHelper.startSetup(new PremiumBillingCheckListener(this));
    }

    /** Called for each premium item found in the inventory. */
    static void onPremiumPurchaseFound() {
        Slog.log("kk_AppSettingGroup", "premium purchase found");
    }
}
