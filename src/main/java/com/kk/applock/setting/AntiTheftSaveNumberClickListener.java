/*
 * Save-button handler for the anti-theft phone-number dialog. It reads the trimmed number from the
 * dialog's edit text and, if it is not empty, turns anti-theft on, stores the number and the
 * current SIM serial, launches the anti-theft companion package and closes the dialog. An empty
 * entry changes nothing and leaves the dialog open, so the user can type again.
 */
package com.kk.applock.setting;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.WorldReadablePreferences;
import com.lualu123.applock.R;

final class AntiTheftSaveNumberClickListener implements View.OnClickListener {
    final AntiTheftSettingActivity activity;
    private final CustomDialog dialog;

    AntiTheftSaveNumberClickListener(AntiTheftSettingActivity activity2, CustomDialog customDialog) {
        activity = activity2;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        EditText editText = (EditText) dialog.getCustomView().findViewById(R.id.edittext);
        // A null Editable counts as empty, and because of the trim, input made only of spaces is
        // empty too.
        String number = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (!number.equals("")) {
            WorldReadablePreferences.putBoolean(activity, "enable_anti_theft", true);
            activity.enableAntiTheft.setChecked(true);
            // The number goes to the default shared preferences here and to the world-readable
            // store further down, so either store holds the same value.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("key_security_number", number).commit();
            // The SIM-change check compares with this serial, so it is stored when anti-theft is
            // turned on ("null" without a SIM, as DeliveryResultReceiver stores it).
            try {
                String serial = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("key_sim_serial_number", serial == null ? "null" : serial).commit();
            } catch (SecurityException e) {
                // If phone-state permission is missing, the serial is skipped but the rest of the
                // save still runs.
                e.printStackTrace();
            }
            WorldReadablePreferences.putString(activity, "key_security_number", number);
            AppUtils.launchAppWithAntiTheft(activity, "com.hi.applock.antitheft");
            dialog.dismiss();
        }
    }
}
