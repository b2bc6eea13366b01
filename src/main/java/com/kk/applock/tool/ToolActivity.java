/*
 * Builds the tile list in onCreate, shows it in a grid and routes taps by tile id: ids 10 to 14
 * open their screens, and any other id (here 1 to 3) goes to openProfile. onCreate also registers
 * ProfileNameReceiver for the three profile_name_change actions and starts billing setup.
 * BillingSetupListener and onBroadcastReceived lead to onQueryInventoryFinished, which stores
 * whether the user is premium. onDestroy unregisters the receivers and releases the adapter.
 */
package com.kk.applock.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.kk.applock.hide.HiddenAppsActivity;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.premium.PremiumIntroActivity;
import com.kk.applock.theme.ThemeTabActivity;
import com.kk.applock.tool.profile.ProfileActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.tool.task.TaskActivity;
import com.kk.applock.ui.AlertDialogBuilder;
import com.kk.billing.IabBroadcastListener;
import com.kk.billing.IabBroadcastReceiver;
import com.kk.billing.IabException;
import com.kk.billing.IabHelper;
import com.kk.billing.IabResult;
import com.kk.billing.Inventory;
import com.kk.billing.InventoryListener;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools tab of MainActivity: a grid of tiles for themes, hidden apps, scheduled locks,
 * profiles 1 to 3, settings and premium. The profile tiles are the fifth, fourth and third from
 * the end (ProfileNameReceiver relies on it). It also refreshes the premium state from the
 * store: BillingSetupListener, then the inventory (onQueryInventoryFinished).
 */
public class ToolActivity extends Activity implements AdapterView.OnItemClickListener,
        IabBroadcastListener, InventoryListener {
    /**
     * Tool ids 10 to 14 stay clear of the profile ids 1 to 3, so the default branch of onItemClick
     * can treat every other id as a profile.
     */
    private static final int TOOL_THEME = 10;
    private static final int TOOL_HIDDEN_APPS = 11;
    private static final int TOOL_TASK = 12;
    private static final int TOOL_SETTINGS = 13;
    private static final int TOOL_PREMIUM = 14;

    List toolItems;
    ToolGridAdapter adapter;
    IabBroadcastReceiver billingReceiver;
    IabHelper billingHelper;
    /**
     * Same object as this; passing it to inventory queries sends the results to
     * onQueryInventoryFinished.
     */
    InventoryListener iabListener = this;
    private ProfileNameReceiver profileNameReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);

        // Order matters: a tile added after the profiles moves them off the
        // fifth-to-third-from-last positions ProfileNameReceiver expects, while one added before
        // them does not.
        toolItems = new ArrayList();
        toolItems.add(new ToolItem(TOOL_THEME, getString(R.string.tool_theme), R.drawable.theme_icon));
        toolItems.add(new ToolItem(TOOL_HIDDEN_APPS, getString(R.string.tool_hidden_apps), R.drawable.tool_hidden_apps));
        toolItems.add(new ToolItem(TOOL_TASK, getString(R.string.tool_task), R.drawable.task_icon));
        // Profile tiles use their profile number as id, and openProfile passes that id on as the
        // profile id.
        toolItems.add(new ToolItem(1, getProfileTitle(1, R.string.tool_profile_1), R.drawable.profile_1));
        toolItems.add(new ToolItem(2, getProfileTitle(2, R.string.tool_profile_2), R.drawable.profile_2));
        toolItems.add(new ToolItem(3, getProfileTitle(3, R.string.tool_profile_3), R.drawable.profile_3));
        toolItems.add(new ToolItem(TOOL_SETTINGS, getString(R.string.settingsActivityName), R.drawable.settings_icon));
        toolItems.add(new ToolItem(TOOL_PREMIUM, getString(R.string.tool_premium), R.drawable.premium_entrance_icon));

        adapter = new ToolGridAdapter(this, toolItems);
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        profileNameReceiver = new ProfileNameReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("profile_name_change1");
        filter.addAction("profile_name_change2");
        filter.addAction("profile_name_change3");
        // Registered here and unregistered unconditionally in onDestroy, so the two must stay
        // paired.
        registerReceiver(profileNameReceiver, filter);

        billingHelper = new IabHelper(this);
        // Setup reports to BillingSetupListener, which is handed this activity.
        billingHelper.startSetup(new BillingSetupListener(this));
    }

    /** The profile's own name, or the default title while it has none. */
    private String getProfileTitle(int profileId, int defaultTitle) {
        // Any null from getName falls back to the string resource, e.g. an unnamed profile 2 shows
        // tool_profile_2.
        String name = ProfileStore.getInstance(this).getName(profileId);
        return name != null ? name : getString(defaultTitle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tile comes from the adapter by position, but its id, not the position, picks the
        // action.
        ToolItem item = adapter.getToolItem(position);
        switch (item.getId()) {
        case TOOL_THEME:
            startActivity(new Intent(this, ThemeTabActivity.class));
            break;
        case TOOL_HIDDEN_APPS:
            startActivity(new Intent(this, HiddenAppsActivity.class));
            break;
        case TOOL_TASK:
            startActivity(new Intent(this, TaskActivity.class));
            break;
        case TOOL_SETTINGS:
            // Settings is opened through SettingsClickListener, as if the tapped view had been
            // clicked.
            new SettingsClickListener(this).onClick(view);
            break;
        case TOOL_PREMIUM:
            AppUtils.openPremiumIntro(this, 0);
            break;
        default:
            openProfile(item);
            break;
        }
    }

    /**
     * A profile that has a PIN opens directly. Otherwise the user chooses between the main lock's
     * PIN and security question (ProfileCreateClickListener) and a new PIN (ProfileWizardClickListener).
     */
    private void openProfile(ToolItem profile) {
        int profileId = profile.getId();
        if (ProfileStore.getInstance(this).isShowSetPwd(profileId)) {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("key_id", profileId);
            startActivity(intent);
            return;
        }
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(profile.getTitle());
        dialog.setMessage(R.string.profile_create_msg);
        dialog.setPositiveButton(R.string.profile_use_main_pwd,
                new ProfileCreateClickListener(this, profileId, profile, dialog));
        dialog.setNegativeButton(R.string.profile_set_new_pwd,
                new ProfileWizardClickListener(this, profile, dialog));
        dialog.show();
    }

    /** Grants nothing: only a purchase makes a user premium. */
    void enableDebugPremium() {
    }

    /** Premium when the inventory holds one of the premium items; a failed query changes nothing. */
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
            return;
        }
        // Any one of the three item ids is enough; with none owned, false is stored, so a purchase
        // no longer in the inventory clears the flag on the next successful query.
        boolean premium = inventory.getPurchase("kkapplock_premium_monthly") != null
                || inventory.getPurchase("kkapplock_premium_yearly") != null
                || inventory.getPurchase("kk_applock_prime") != null;
        PremiumIntroActivity.setPremiumUser(this, premium);
    }

    /** The store's purchases changed: query the inventory again. */
    @Override
    public void onBroadcastReceived() {
        try {
            // Results again go through iabListener to onQueryInventoryFinished; an
            // IllegalStateException is dropped and an IabException is only printed, so the stored
            // premium state stays as it was.
            billingHelper.queryInventoryAsync(iabListener);
        } catch (IllegalStateException e) {
        } catch (IabException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // profileNameReceiver is always registered in onCreate, so it is always unregistered;
        // billingReceiver only when the field is set.
        unregisterReceiver(profileNameReceiver);
        if (billingReceiver != null) {
            unregisterReceiver(billingReceiver);
        }
        adapter.release();
    }
}
