/*
 * Exercises the preference screens by clicking preferences as a user would. click finds the
 * preference by key, runs its click against the screen, and idles the main looper so posted work
 * runs. A table-driven test opens each page entry and checks which activity starts and that it
 * stays open. The other tests cover the service switch, the update-check alarm, device admin,
 * rate, share and feedback, and the help and policy pages, whose mail link must start a mail
 * intent.
 */
package com.kk.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.app.admin.*;
import android.content.*;
import android.os.*;
import android.preference.*;
import android.webkit.*;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.setting.*;
import com.lualu123.applock.R;
import org.junit.*;
import org.robolectric.*;

public class SettingsScreenTest extends AppTestCase {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Clicks the preference as the user would. */
    public static void click(PreferenceActivity a, String key) {
        Preference p = a.findPreference(key);
        // A missing key fails with the key as the message.
        assertNotNull(key, p);
        // performClick with the screen goes through the preference's own click handling: its
        // intent, listeners and checkbox toggle.
        p.performClick(a.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPageEntryOpensItsScreen() {
        // S, A and M are the screens that hold page entries. Each row of pages is screen, key,
        // expected activity.
        Class<?> S = SettingsActivity.class, A = ServiceAntiSettingActivity.class, M = MainLockMoreSettingActivity.class;
        Object[][] pages = {
                {S, "password_type", PasswordSettingActivity.class},
                {S, "relock_timeout", LockOptionsActivity.class},
                {S, "mainlock_more", MainLockMoreSettingActivity.class},
                {S, "notification_setting", ServiceNotifiSettingActivity.class},
                {S, "anti_setting", ServiceAntiSettingActivity.class},
                {S, "intruder_setting", com.kk.applock.intruder.IntruderSettingActivity.class},
                {S, "premium_setting", PremiumSettingActivity.class},
                {S, "more", MoreSettingActivity.class},
                {A, "anti_theft", AntiTheftSettingActivity.class},
                {A, "remote_control", RemoteControlSettingActivity.class},
                {A, "switch_lock", SwitchLockSettingActivity.class},
                {M, "home_lock", HomeLockSettingActivity.class},
                {M, "service_more", ServiceMoreSettingActivity.class},
        };
        for (Object[] page : pages) {
            // Each row builds its own screen, so one row's started activities cannot be read by
            // the next.
            PreferenceActivity a = (PreferenceActivity) Robolectric.buildActivity(activity(page[0])).setup().get();
            click(a, (String) page[1]);
            Intent started = shadowOf(a).getNextStartedActivity();
            // The key is the failure message, so a failure names its row.
            assertEquals((String) page[1], ((Class<?>) page[2]).getName(), started.getComponent().getClassName());
            // The opened page is built from the intent actually sent and must not finish during
            // setup.
            assertFalse(Robolectric.buildActivity(activity(page[2]), started).setup().get().isFinishing());
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activity(Object c) {
        return (Class<? extends Activity>) c;
    }

    @Test
    public void turningTheServiceOffStopsItAndOnStartsIt() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(a, "service_enabled"); // on by default -> off
        // Turning it off stops LogObserverService, clears lockEnabled and broadcasts
        // android.intent.SERVICE_CHANGE.
        assertEquals(LogObserverService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppLockPreferences.getInstance(app).getSettings().lockEnabled);
        boolean sent = false;
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            sent |= "android.intent.SERVICE_CHANGE".equals(b.getAction());
        }
        assertTrue(sent);
        // Drains the services started so far, so the loop below sees only the starts from turning
        // it back on.
        while (shadowOf(app).getNextStartedService() != null) { }
        click(a, "service_enabled"); // -> on
        boolean plainStart = false; // besides the settings reload, a start without action
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            // A null action tells the plain start apart from other starts of the same service that
            // carry an action.
            plainStart |= started.getAction() == null
                    && LogObserverService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(plainStart);
        assertTrue(AppLockPreferences.getInstance(app).getSettings().lockEnabled);
    }

    @Test
    public void updateCheckAlarmAndDeviceAdminFollowTheirBoxes() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        click(a, "auto_check_update"); // on by default -> off, with no alarm set yet
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
        click(a, "auto_check_update"); // -> on
        // Turning it on schedules exactly one alarm, whose PendingIntent's saved intent starts
        // CheckUpdateService.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        Intent check = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(com.kk.applock.update.CheckUpdateService.class.getName(), check.getComponent().getClassName());
        click(a, "auto_check_update"); // -> off
        // Turning it off cancels that alarm and leaves none.
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());

        click(a, "device_admin"); // -> on: asks the system
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        // The admin component requested is the app's own receiver.
        ComponentName admin = ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(SettingsActivity.AppLockDeviceAdminReceiver.class.getName(), admin.getClassName());
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Robolectric does not grant the request, so the test marks the receiver active before
        // turning the box off.
        shadowOf(dpm).setActiveAdmin(admin);
        click(a, "device_admin"); // -> off: drops it
        // Turning it off removes the active admin.
        assertFalse(dpm.isAdminActive(admin));
    }

    @Test
    public void rateAndShareOpenWhatTheirNamesSay() {
        // The store link both rate entries must open, built from the package name.
        String market = "market://details?id=" + app.getPackageName();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(s, "setting_rate");
        assertEquals(market, shadowOf(s).getNextStartedActivity().getDataString());
        click(s, "setting_share");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(s).getNextStartedActivity().getAction());

        MoreSettingActivity m = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        click(m, "more_rate");
        assertEquals(market, shadowOf(m).getNextStartedActivity().getDataString());
        click(m, "more_share");
        Intent share = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps an ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.btn_rate).performClick();
        assertEquals(market, shadowOf(more).getNextStartedActivity().getDataString());
        more.findViewById(R.id.btn_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(more).getNextStartedActivity().getAction());
        more.findViewById(R.id.btn_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(more).getNextStartedActivity().getAction());
    }

    @Test
    public void helpShowsItsPageAndThePolicyPagesMailLinkOpensTheFeedbackMail() throws Exception {
        MoreSettingActivity m = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        click(m, "more_help");
        Intent started = shadowOf(m).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening the asset proves help.html is packaged, because the WebView shadow only records
        // the URL.
        app.getAssets().open("help.html").close();

        // Each pair is a switch_webview_select value and the asset page it must load.
        String[][] pages = {{"205", "privacy.html"}, {"206", "terms.html"}};
        for (String[] page : pages) {
            // This is ui.HelpActivity, a different class from the HelpActivity above.
            Intent in = new Intent(app, com.kk.applock.ui.HelpActivity.class)
                    .putExtra("switch_webview_select", Integer.parseInt(page[0]));
            com.kk.applock.ui.HelpActivity h = Robolectric.buildActivity(com.kk.applock.ui.HelpActivity.class, in).setup().get();
            WebView web = h.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + page[1], shadowOf(web).getLastLoadedUrl());
            String html = new String(app.getAssets().open(page[1]).readAllBytes(), "UTF-8");
            // (?s) lets .* span lines, and the leading greedy .* makes this take the last mail
            // link in the page. &amp; is turned back into &, as a browser would. With no link, the
            // whole page is left and the check below fails.
            String link = html.replaceAll("(?s).*href=\"(https://mail.google.com/mail/[^\"]*)\".*", "$1").replace("&amp;", "&");
            WebViewClient client = shadowOf(web).getWebViewClient();
            // The page's client must take over the link by returning true, then start a SENDTO
            // intent with a mailto: address instead of loading the page.
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            Intent mail = shadowOf(h).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:"));
        }
    }
}
