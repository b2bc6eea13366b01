/*
 * Checks the premium gates on the settings screens and how a purchase turns them on or off.
 * openSettings() opens the settings group as the tools tab does, which runs the store inventory
 * check that decides PremiumIntroActivity.isPremiumUser. tick() clicks a checkbox preference and
 * reports whether it stayed ticked. Free users are sent to the premium intro for the feature,
 * while a company id whose licence JSON marks it not enabled gets the bulk buy alert instead.
 * CustomerVerifier.customerJson is static, so it is reset before and after every test.
 */
package com.kk.applock.premium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.os.*;
import android.preference.*;
import android.widget.*;
import com.android.vending.billing.InAppBillingService;
import com.kk.applock.AppTestCase;
import com.kk.applock.SettingsActivity;
import com.kk.applock.SettingsScreenTest;
import com.kk.applock.license.CustomerVerifier;
import com.kk.applock.setting.AntiTheftSettingActivity;
import com.kk.applock.setting.AppSettingGroup;
import com.kk.applock.setting.RemoteControlSettingActivity;
import com.kk.applock.setting.SwitchLockSettingActivity;
import com.lualu123.applock.R;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class PremiumTest extends AppTestCase {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static licence JSON shared across tests; reset so that an earlier test's licence cannot
        // reach this one.
        CustomerVerifier.customerJson = "";
        // uninstall protection on (its default): the gates must not take it for a licence
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("secured", true).commit();
    }

    @After
    public void tearDown() {
        CustomerVerifier.customerJson = "";
    }

    /** Ticks the box with the given key as the user would; returns whether it is still ticked. */
    static boolean tick(PreferenceActivity a, String key) {
        SettingsScreenTest.click(a, key);
        return ((CheckBoxPreference) a.findPreference(key)).isChecked();
    }

    /** Opens the settings as the tools tab does, which runs the inventory check. */
    AppSettingGroup openSettings() {
        Intent intent = new Intent(app, AppSettingGroup.class)
                .putExtra("extra_title", app.getString(R.string.settingsActivityName))
                .putExtra("extra_intent", new Intent(app, SettingsActivity.class));
        AppSettingGroup group = Robolectric.buildActivity(AppSettingGroup.class, intent).setup().get();
        assertEquals(app.getString(R.string.settingsActivityName), ((TextView) group.findViewById(R.id.title)).getText().toString());
        // The settings are hosted inside the group under the id setting, so the group's own checks
        // run alongside them.
        assertTrue(group.getLocalActivityManager().getActivity("setting") instanceof SettingsActivity);
        return group;
    }

    @Test
    public void freeUserTickingAPremiumFeatureSeesTheIntroAndTheBoxIsCleared() {
        // Each row holds the settings screen, its checkbox key, the feature id expected on the
        // intro intent, and the title the intro must show.
        Object[][] gates = {
                {SwitchLockSettingActivity.class, "enable_switch_lock", 8, R.string.premium_switch_lock_title},
                {RemoteControlSettingActivity.class, "remote_control_enable", 7, R.string.premium_remote_control_title},
                {AntiTheftSettingActivity.class, "enable_anti_theft", 6, R.string.premium_anti_theft_title},
        };
        openSettings(); // the store has no purchase
        assertFalse(PremiumIntroActivity.isPremiumUser(app));
        for (Object[] gate : gates) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) gate[0]).setup().get();
            String key = (String) gate[1];
            assertFalse(key, tick((PreferenceActivity) a, key));
            // The default passed is true, so reading false proves the refusal was written to the
            // preferences, not just left unset.
            assertFalse(key, PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, true));
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(key, PremiumIntroActivity.class.getName(), started.getComponent().getClassName());
            // The feature id tells the intro what to present; in this table 8, 7 and 6 go with
            // switch lock, remote control and anti-theft.
            assertEquals(key, gate[2], started.getIntExtra("extra_feature_id", 0));
            // the intro the user sees offers that feature
            PremiumIntroActivity intro = Robolectric.buildActivity(PremiumIntroActivity.class, started).setup().get();
            assertEquals(app.getString((Integer) gate[3]), ((TextView) intro.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void companyLicenceNotEnabledShowsTheBulkBuyAlertAndClearsTheBox() {
        // The user's app id and the licence JSON name the same id, with its enable flag at 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_user_appid", "corp1").commit();
        CustomerVerifier.customerJson = "{\"corp1_enable\":0}";
        SwitchLockSettingActivity a = Robolectric.buildActivity(SwitchLockSettingActivity.class).setup().get();
        assertFalse(tick(a, "enable_switch_lock"));
        // Unlike the free-user case, no intro is started; the refusal comes as the dialog with the
        // bulk buy text.
        assertNull(shadowOf(a).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.prompt);
        assertEquals(app.getString(R.string.bulkbuy_alert_content), message.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_switch_lock", true));
    }

    @Test
    public void buyButtonReachesTheStoreWhichAnswersUnpaid() {
        Intent intent = new Intent(app, PremiumIntroActivity.class).putExtra("extra_feature_id", 8);
        PremiumIntroActivity intro = Robolectric.buildActivity(PremiumIntroActivity.class, intent).setup().get();
        // The upgrade button asks the store for the yearly product. The store double answers
        // unpaid, so the failure toast shows and the intro stays open.
        intro.findViewById(R.id.upgrade).performClick();
        assertEquals("kkapplock_premium_yearly", InAppBillingService.getLastBuyRequest());
        assertEquals(app.getString(R.string.premium_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        assertFalse(PremiumIntroActivity.isPremiumUser(app));
    }

    @Test
    public void ownedYearlyPurchaseMakesTheUserPremiumAndSwitchLockStaysTicked() {
        // After buyPremium from the base test case the user counts as premium, and the switch lock
        // box keeps its tick without starting the intro.
        buyPremium();
        assertTrue(PremiumIntroActivity.isPremiumUser(app));
        SwitchLockSettingActivity a = Robolectric.buildActivity(SwitchLockSettingActivity.class).setup().get();
        assertTrue(tick(a, "enable_switch_lock"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_switch_lock", false));
        // the store answers, but the yearly purchase is gone: the next check takes premium back
        InAppBillingService.reset();
        InAppBillingService.addPurchase("some_other_item");
        openSettings();
        assertFalse(PremiumIntroActivity.isPremiumUser(app));
    }
}
