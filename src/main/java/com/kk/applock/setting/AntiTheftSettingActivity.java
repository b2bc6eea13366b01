/*
 * Builds the preference screen from XML and wires a click listener to the switch and to each
 * command entry. Each listener is constructed with this activity. showGuideDialog and
 * onOptionSelected build the dialogs, each call making a new CustomDialog. Analytics page tracking
 * starts in onResume and ends in onPause.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.antitheft.AntiTheftSettings;
import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.meta.AppUtils;
import com.lualu123.applock.R;

/**
 * Anti-theft settings: the switch (premium or a verified licence), the guide dialog that takes the
 * security number, and one entry per SMS command that explains it.
 */
public class AntiTheftSettingActivity extends PreferenceActivity {

    /**
     * Package-visible field holding the switch found in onCreate; null until then.
     */
    CheckBoxPreference enableAntiTheft;
    /** Nothing grants it: only premium turns anti-theft on. */
    boolean enabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before findPreference, which returns null for keys not loaded yet, and the cast
        // and listener calls below would then fail.
        addPreferencesFromResource(R.xml.anti_theft_setting);

        final ActionBar actionBar = getActionBar();
        // An activity theme without an action bar returns null here, so the title setup is
        // skipped.
        if (actionBar != null) {
            actionBar.setTitle(R.string.anti_theft_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        enableAntiTheft = (CheckBoxPreference) findPreference("enable_anti_theft");
        enableAntiTheft.setOnPreferenceClickListener(new AntiTheftClickListener(this));

        // Each entry's key names the command it explains, and each gets its own listener built
        // with this activity.
        findPreference("anti_theft_mode_help").setOnPreferenceClickListener(new AntiTheftModeNegativeClickListener(this));
        findPreference("anti_theft_mode_dele").setOnPreferenceClickListener(new AntiTheftModeZeroClickListener(this));
        findPreference("anti_theft_mode_loca").setOnPreferenceClickListener(new AntiTheftModeOneClickListener(this));
        findPreference("anti_theft_mode_lock").setOnPreferenceClickListener(new AntiTheftModeTwoClickListener(this));
        findPreference("anti_theft_mode_ring").setOnPreferenceClickListener(new AntiTheftModeThreeClickListener(this));
    }

    static boolean isPremium(AntiTheftSettingActivity activity) {
        return AppUtils.isPremium(activity);
    }

    /**
     * The guide: how the commands work, and the security number that SIM-change alerts go to.
     * Saving the number turns anti-theft on (AntiTheftSaveNumberClickListener).
     */
    final void showGuideDialog() {
        // The ok and cancel listeners each receive this dialog instance along with the activity.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleRes(R.string.anti_theft_guide_title);
        View guide = getLayoutInflater().inflate(R.layout.anti_theft_guide, null);
        ((EditText) guide.findViewById(R.id.edittext)).setText(AntiTheftSettings.getSecurityNumber(this));
        guide.findViewById(R.id.ok).setOnClickListener(new AntiTheftSaveNumberClickListener(this, dialog));
        guide.findViewById(R.id.cancel).setOnClickListener(new AntiTheftCancelClickListener(this, dialog));
        dialog.setCustomView(guide);
        dialog.show();
    }

    /**
     * Explains one SMS command; code is the command's value in CommandCodes (DELE 0, LOCA 1,
     * LOCK 2, RING 3), or -1 for how commands are sent.
     */
    final void onOptionSelected(int code) {
        int message;
        // Any code outside 0 to 3, not just -1, shows the general help message.
        switch (code) {
            case 0:
                message = R.string.anti_theft_mode_dele_msg;
                break;
            case 1:
                message = R.string.anti_theft_mode_loca_msg;
                break;
            case 2:
                message = R.string.anti_theft_mode_lock_msg;
                break;
            case 3:
                message = R.string.anti_theft_mode_ring_msg;
                break;
            default:
                message = R.string.anti_theft_mode_help_msg;
                break;
        }
        // A fresh dialog per call, with only a confirm button whose listener receives the dialog.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleRes(R.string.anti_theft_title);
        dialog.setMessageRes(message);
        dialog.setOkButton(R.string.confirm, new AntiTheftDismissClickListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause, so each visit to this screen is tracked as one page.
        AnalyticsTracker.onPageStart("AntiTheftSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("AntiTheftSettingActivity");
        AnalyticsTracker.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home (up) button closes the screen; the item still goes to super, whose result
            // is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
