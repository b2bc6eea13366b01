/*
 * Takes a numeric PIN twice, once to enter and once to confirm. It stores the PIN either as the
 * app's main password or as a hashed password for one profile. Intent extras pick the first setup,
 * reset, forget or profile mode, which sets the titles and how the back key behaves. The digit,
 * clear and back handlers build the PIN in a text view; a matching confirmation saves it and then
 * either closes (reset) or opens the security question screen. Static helpers keep the first-setup
 * flag and the recorded setup version in shared preferences, and these decide whether the back key
 * is blocked and whether the update tour follows.
 */
package com.kk.applock.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsTracker;
import com.zennolix.util.HashUtil;
import com.kk.applock.AppLockSettings;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.theme2.LockThemeConfig;
import com.kk.applock.theme2.ThemeManager;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次使用时，设置数字密码
 */
public class WizardActivity extends Activity {

    private final String TAG = "kk_WizardActivity";
    private TextView passwordView;
    /**
     * Holds the first entry until it is confirmed. The empty string means no first entry has been
     * taken yet, which is how Back tells the entry step from the confirm step.
     */
    private String firstPin = "";
    private TextView titleView;
    private TextView messageView;
    private ImageButton clearButton;
    /**
     * These flags are read once from intent extras in onCreate and are never changed afterwards.
     */
    private boolean isResetPwd = false;
    private boolean isForgetPwd = false;
    private boolean isProfileMode = false;
    /**
     * The profile whose password is being set; it is 0 when the extra is missing.
     */
    private int profileId;

    /**
     * The digit buttons in index order, so element i is the key for digit i; refreshKeypad depends
     * on this order.
     */
    private List numberButtons = new ArrayList();
    /**
     * Mode codes passed to showTitleForMode; any other value leaves the title and message
     * unchanged.
     */
    private final int modeFirst = 0;
    private final int modeConfirm = 1;
    private final int modeReset = 2;
    private final int modeProfile = 3;

    private ThemeManager styler;
    private LinearLayout rootLayout, titleLayout;
    private View titleLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏

        setContentView(R.layout.set_pwd_view);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleLine = findViewById(R.id.titleline);

        passwordView = (TextView) findViewById(R.id.password);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        clearButton = (ImageButton) findViewById(R.id.clear);
        // Clear starts disabled because the field is empty; Number enables it again.
        clearButton.setEnabled(false);

        titleView.setText(R.string.lock_view_title);
        messageView.setText(R.string.default_pincode_msg);

        Intent myintent = getIntent();
        isResetPwd = myintent.getBooleanExtra("is_reset_pwd", false);
        isForgetPwd = myintent.getBooleanExtra("is_forget_pwd", false);
        isProfileMode = myintent.getBooleanExtra("key_type_profile", false);
        profileId = myintent.getIntExtra("key_profile_id", 0);

        // Reset takes priority over profile mode, so an intent that sets both flags shows the
        // reset title.
        if (isResetPwd) {
            showTitleForMode(modeReset);
        } else if(isProfileMode) {
            showTitleForMode(modeProfile);
        } else {
            showTitleForMode(modeFirst);
        }
        String log = "reset pwd = " + isResetPwd;


        if (numberButtons == null) {
            numberButtons = new ArrayList();
        } else {
            numberButtons.clear();
        }
        // The buttons are added in digit order 0 to 9 so that list index, tag and digit all match.
        Button num0 = (Button) findViewById(R.id.num0);
        Button num1 = (Button) findViewById(R.id.num1);
        Button num2 = (Button) findViewById(R.id.num2);
        Button num3 = (Button) findViewById(R.id.num3);
        Button num4 = (Button) findViewById(R.id.num4);
        Button num5 = (Button) findViewById(R.id.num5);
        Button num6 = (Button) findViewById(R.id.num6);
        Button num7 = (Button) findViewById(R.id.num7);
        Button num8 = (Button) findViewById(R.id.num8);
        Button num9 = (Button) findViewById(R.id.num9);
        numberButtons.add(num0);
        numberButtons.add(num1);
        numberButtons.add(num2);
        numberButtons.add(num3);
        numberButtons.add(num4);
        numberButtons.add(num5);
        numberButtons.add(num6);
        numberButtons.add(num7);
        numberButtons.add(num8);
        numberButtons.add(num9);

        // The theme must be obtained before refreshKeypad, which reads its lockView.
        styler = ThemeManager.obtain(this, "com.kk.applock.color", "");
        refreshKeypad();

    }

    /**
     * 刷新主题
     */
    private void refreshKeypad() {
        // With no lock view config, the keys keep their layout defaults. Otherwise each key gets
        // its digit as a tag, and Number reads that tag, which still works in image mode where the
        // text is blanked.
        LockThemeConfig lockView = styler.lockView;
        if (lockView != null) {
            for (int i = 0; i < 10; i++) {
                Button num = (Button) numberButtons.get(i);
                num.setTag("" + i);
                // Text keys share one background. Image keys each take numberBackgrounds[i], so
                // that array needs at least ten entries.
                if (!lockView.imageKeys) {
                    num.setText("" + i);
                    styler.applyBackground(num, lockView.numberBackground);
                } else {
                    num.setText("");
                    styler.applyBackground(num, lockView.numberBackgrounds[i]);
                }
            }
            // The clear and back keys are styled to match the digit keys in each mode.
            if (!lockView.imageKeys) {
                styler.applyImage(clearButton, lockView.clearImage);
                styler.applyBackground(clearButton, lockView.numberBackground);
                Button num = (Button) findViewById(R.id.back);
                styler.applyBackground(num, lockView.numberBackground);
            } else {
                clearButton.setImageResource(R.drawable.transparent);
                styler.applyBackground(clearButton, lockView.clearKeyBackground);
                Button num = (Button) findViewById(R.id.back);
                num.setText("");
                styler.applyBackground(num, lockView.backKeyBackground);
            }

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In reset mode the back key calls finish(), and the checks below still run after that
        // call.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 处理按下的是返回键
            if (isResetPwd) {
                finish();
            }
            if (isForgetPwd) {
                if (isProfileMode) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    // In forget mode outside profile mode, back kills the app package's process
                    // through AppUtils.
                    AppUtils.killPackageProcess(this, "com.kk.applock");
                }
            }
            // While first setup is still pending, the back key is consumed, so the wizard cannot
            // be left before a PIN is saved. The clearFirstSetup call in Back ends this.
            if (isFirstSetup(this)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else { // 处理其他键
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Passes no mode extras, so the wizard runs in first-setup mode.
     */
    public static void startWizard(Activity activity) {
        Intent intent = new Intent(activity, WizardActivity.class);
        intent.putExtra("show_update_wizard", false);
        activity.startActivity(intent);
    }

    /**
     * Writes the current version code only when none is stored (0), so the first recorded version
     * stays fixed. For example, with 0 stored and version 12 running, 12 is written; a later call
     * with version 15 leaves 12 in place.
     */
    public static void markSetupVersion(Context context){
        SharedPreferences prefs = AppLockPreferences.getPreferences(context);
        // use current version code to mark wizard read
        int currentUpdateWizardRead = prefs.getInt("pref_current_setup_version", 0);
        if(0 == currentUpdateWizardRead){
            prefs.edit().putInt("pref_current_setup_version", AppUtils.getVersionCode(context)).commit();
        }
    }

    /**
     * Unlike markSetupVersion, this always overwrites the version and also clears the first-setup
     * flag, using two separate commits.
     */
    public static void markSetupDone(Context context){
        SharedPreferences prefs = AppLockPreferences.getPreferences(context);
        prefs.edit().putInt("pref_current_setup_version", AppUtils.getVersionCode(context)).commit();
        prefs.edit().putBoolean("pref_first_setup_wizard", false).commit();
    }

    /**
     * True only when a version is recorded and it is older than the running one. Stored 0 gives
     * false, stored 12 with 15 running gives true, and stored 15 with 15 running gives false.
     */
    public static boolean isUpdateNeeded(Context context){
        SharedPreferences prefs = AppLockPreferences.getPreferences(context);
        int currentUpdateWizardRead = prefs.getInt("pref_current_setup_version", 0);
        if(0 == currentUpdateWizardRead || currentUpdateWizardRead >= AppUtils.getVersionCode(context)){
            return false;
        }else{
            return true;
        }
    }

    public static boolean isFirstSetup(Context context) {
        SharedPreferences prefs = AppLockPreferences.getPreferences(context);
        // Defaults to true, so an install that has no stored flag counts as first setup.
        return prefs.getBoolean("pref_first_setup_wizard", true);
    }

    public static void clearFirstSetup(Context context) {
        SharedPreferences.Editor e = AppLockPreferences.getPreferences(context).edit();
        e.putBoolean("pref_first_setup_wizard", false).commit();
    }

    /**
     * The step after the security question: the update tour, when a newer version was installed
     * over a recorded one (see isUpdateNeeded). Otherwise the wizard is over.
     */
    public static void startNextStep(Context context) {
        if (isUpdateNeeded(context)) {
            Intent intent = new Intent(context, UpdateWizardActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Appends the pressed key's tag, the digit set by refreshKeypad, to the PIN text; "12" plus
     * tag "3" gives "123". No maximum length is enforced here.
     */
    public void Number(View view) {
        if (view instanceof Button) {
            String s = passwordView.getText() + ((Button) view)
                    .getTag().toString();
            passwordView.setText(s);
            clearButton.setEnabled(true);
            messageView.setText(R.string.tip_enter_pincode_msg);

        }

    }

    /**
     * Empties only the current field; firstPin is kept, so clearing during the confirm step does
     * not restart the entry.
     */
    public void Clear(View view) {
        passwordView.setText("");
        clearButton.setEnabled(false);
    }

    /**
     * Acts as the enter key. Fewer than 4 digits shows a toast and changes nothing. The first
     * valid press stores firstPin and switches to confirm. For example, "1234" then "1234" saves
     * the PIN, while "1234" then "4321" reports a mismatch and starts over.
     */
    public void Back(View view) {
        if (passwordView.getText().length() < 4) {
            Toast.makeText(getApplicationContext(), getString(R.string.pincode_enter_less_length), Toast.LENGTH_SHORT).show();

        } else {
            if (firstPin.equals("")) {
                firstPin = passwordView.getText().toString();
                passwordView.setText("");
                showTitleForMode(modeConfirm);
            } else if ((passwordView.getText().toString()).equals(firstPin)) {
                // Profile passwords are stored as a HashUtil hash through ProfileStore; the main
                // password is passed to AppLockSettings as entered.
                if (isProfileMode) {
                    String hash_pwd = HashUtil.hash(firstPin);
                    ProfileStore.getInstance(this).setPassword(profileId, hash_pwd);
                } else {
                    AppLockSettings.getInstance(this).setPassword(firstPin);
                }
                if (isResetPwd) {

                    // The toast reads passwordView, which still holds the confirmed PIN because
                    // the field is not cleared on success.
                    Toast.makeText(
                                   getApplicationContext(),
                                   getString(R.string.reset_pincode_sessuce_tip,
                                                      passwordView.getText()),
                                   Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Both modes go on to PasswordQActivity for the security question; profile
                    // mode passes the profile id, the main setup clears the first-setup flag and
                    // records the version.
                    Intent myintent = new Intent();
                    myintent.setClass(this, PasswordQActivity.class);
                    myintent.putExtra("isWizard", true);
                    if (isProfileMode) {
                        myintent.putExtra("key_profile_id", profileId);
                        myintent.putExtra("key_type_profile", true);
                    } else {
                        // The first-setup flag is cleared before leaving, so isFirstSetup returns
                        // false afterwards and back is no longer blocked. markSetupVersion records
                        // the version only if none is stored yet.
                        clearFirstSetup(this);
                        markSetupVersion(this);
                    }
                    startActivity(myintent);

                    finish();

                    // The broadcast still goes out after finish(), which only schedules the close;
                    // it is sent in both profile and main mode.
                    sendBroadcast(new Intent("set_first_pwd_finish"));

                }

            } else {

                Toast.makeText(getApplicationContext(), getString(R.string.input_pincode_diff), Toast.LENGTH_SHORT).show();
                // A mismatch discards both entries and restarts, picking the title with the same
                // priority as onCreate.
                firstPin = "";
                passwordView.setText("");
                if(isResetPwd){
                    showTitleForMode(modeReset);
                }else if(isProfileMode) {
                    showTitleForMode(modeProfile);
                }else {
                    showTitleForMode(modeFirst);
                }
            }
        }
    }

    private void showTitleForMode(int mode) {
        switch (mode) {
        case modeFirst:
            titleView.setText(R.string.first_set_pincode_title);
            messageView.setText(R.string.first_set_pincode_msg);
            break;
        case modeConfirm:
            titleView.setText(R.string.confirm_set_pincode_title);
            messageView.setText(R.string.confirm_set_pincode_msg);
            break;
        case modeReset:
            titleView.setText(R.string.reset_pincode_title);
            messageView.setText(R.string.reset_pincode_msg);
            break;
        case modeProfile:
            titleView.setText(R.string.profile_pincode_title);
            messageView.setText(R.string.profile_pincode_msg);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with the end call in onPause.
        AnalyticsTracker.trackPageStart("WizardActivity");
        AnalyticsTracker.trackResume(WizardActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.trackPageEnd("WizardActivity");
        AnalyticsTracker.trackPause(WizardActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the button list and drops the reference when the activity is destroyed.
        if (numberButtons != null && !numberButtons.isEmpty()) {
            numberButtons.clear();
            numberButtons = null;
        }
    }

}
