/*
 * Drives the lock settings screens under Robolectric and checks each effect where other code reads
 * it. Each test builds a screen with setup() and clicks preferences by key through
 * SettingsScreenTest.click. It then inspects three things: the intents the screen queued, the lock
 * screen the startup engine launches for a blocked package, and the values the settings singletons
 * report. All started activities share the shadow application's queue, so a check must take or
 * drain earlier entries before it reads the one it wants.
 */
package com.kk.applock.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.kk.applock.SettingsScreenTest.click;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.preference.*;
import android.view.*;
import android.widget.*;
import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppLockSettings;
import com.kk.applock.AppTestCase;
import com.kk.applock.PinActivity;
import com.kk.applock.lock.PatternLockActivity;
import com.kk.applock.pattern.ChooseLockPattern;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.wizard.WizardActivity;
import com.lualu123.applock.R;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class LockSettingsTest extends AppTestCase {
    /**
     * Package passed straight to ActivityStartupHandler.blockActivity in the pattern test; this
     * class installs no app for it.
     */
    static final String LOCKED = "com.example.locked";
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Taken fresh in each test, because Robolectric gives every test a new application; the
        // default shared preferences are the ones the preference screens write.
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** The class of the lock screen the engine starts next, or null. */
    String nextLockScreen() {
        // Drains the whole started-activity queue and keeps the class of the last intent that
        // carries the lockedPackagName extra. Unrelated starts, such as screens a settings click
        // opened, are skipped, and the queue is left empty for the next check. Returns null when
        // no such intent was queued.
        String found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.hasExtra("lockedPackagName")) found = i.getComponent().getClassName();
        }
        return found;
    }

    @Test
    public void lockTypePatternMakesTheNextLockScreenThePatternOne() {
        PasswordSettingActivity a = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        click(a, "password"); // the PIN is reset through the wizard
        // Taking the wizard intent off the queue here keeps it out of the later queue reads.
        Intent reset = shadowOf(a).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), reset.getComponent().getClassName());
        assertTrue(reset.getBooleanExtra("is_reset_pwd", false));

        // Choosing pattern lock starts the chooser for a result. The check after blockActivity
        // shows that the pattern lock screen is used even before any result comes back.
        click(a, "pattern_lock");
        assertEquals(ChooseLockPattern.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Blocks LOCKED as if its Main activity had started; the lock screen this launches is read
        // back through nextLockScreen.
        ActivityStartupHandler.blockActivity(app, LOCKED, "Main", false);
        assertEquals(PatternLockActivity.class.getName(), nextLockScreen());
        // change_pattern starts the chooser with a plain start, not for a result, so it is read
        // from getNextStartedActivity.
        click(a, "change_pattern");
        assertEquals(ChooseLockPattern.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the pattern chooser cancelled: back to the number lock
        click(a, "number_lock");
        // Switching to number and back to pattern starts a new chooser for a result. receiveResult
        // then delivers RESULT_CANCELED for that intent to the screen.
        click(a, "pattern_lock");
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(choose, Activity.RESULT_CANCELED, null);
        ActivityStartupHandler.blockActivity(app, LOCKED, "Main", false);
        // After the cancel the engine launches PinActivity, so a cancelled chooser leaves the lock
        // on the number type.
        assertEquals(PinActivity.class.getName(), nextLockScreen());
    }

    @Test
    public void taskManagersPickedAreLockedByTheEngine() {
        // A launcher app is installed so it shows in the task-manager picker, where it is listed
        // by its label.
        installApp("com.example.taskkiller", "Main", "Task Killer",
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ServiceNotifiSettingActivity a = Robolectric.buildActivity(ServiceNotifiSettingActivity.class).setup().get();
        click(a, "lock_task_manager");
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker's list is the first child of the dialog's contentView container; row 0 is
        // expected to be the installed app's label.
        ListView list = (ListView) ((ViewGroup) d.findViewById(R.id.contentView)).getChildAt(0);
        assertEquals("Task Killer", list.getItemAtPosition(0));
        list.setItemChecked(0, true);
        // Confirming with btn_ok saves the ticked packages for the engine.
        d.findViewById(R.id.btn_ok).performClick();

        // The engine is built only after the list was saved. A start of the picked package must
        // then queue a lock screen.
        ActivityStartupHandler engine = new ActivityStartupHandler(app);
        engine.onActivityStartup("com.example.taskkiller", "Main", "");
        assertNotNull(nextLockScreen());
        // Clears the engine before the same package is started again below.
        engine.reset();

        // all unticked and saved: the list is cleared
        click(a, "lock_task_manager");
        d = ShadowDialog.getLatestDialog();
        list = (ListView) ((ViewGroup) d.findViewById(R.id.contentView)).getChildAt(0);
        list.setItemChecked(0, false);
        d.findViewById(R.id.btn_ok).performClick();
        engine.onActivityStartup("com.example.taskkiller", "Main", "");
        // With the only row unticked and saved, the same startup queues nothing, so nextLockScreen
        // returns null.
        assertNull(nextLockScreen());
    }

    @Test
    public void boxesOfTheOtherScreensReachWhatReadsThem() {
        // Read after each screen's clicks, which shows that the screens write the values this
        // singleton reports.
        AppLockSettings settings = AppLockSettings.getInstance(app);
        MainLockMoreSettingActivity more = Robolectric.buildActivity(MainLockMoreSettingActivity.class).setup().get();
        click(more, "secured"); // on by default -> off at once
        assertFalse(AppLockPreferences.getInstance(app).getSettings().protectUninstall);
        click(more, "secured"); // -> on only after the explanation is confirmed
        // Turning the box on does not write the preference yet; the write waits for btn_ok in the
        // explanation dialog.
        assertFalse(prefs.getBoolean("secured", false));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(AppLockPreferences.getInstance(app).getSettings().protectUninstall);

        HomeLockSettingActivity home = Robolectric.buildActivity(HomeLockSettingActivity.class).setup().get();
        // Both boxes start off, so one click each leaves them on, as the singleton then reports.
        click(home, "home_lock_enable");
        click(home, "home_lock_wallpaper");
        assertTrue(settings.isHomeLockEnabled());
        assertTrue(settings.isHomeLockWallpaper());
        click(home, "home_lock_system_setting");
        // This entry opens the system's lock-choice screen by its explicit class name, not a
        // screen of this app.
        assertEquals("com.android.settings.ChooseLockGeneric",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ServiceMoreSettingActivity service = Robolectric.buildActivity(ServiceMoreSettingActivity.class).setup().get();
        click(service, "start_service_after_boot"); // on by default -> off
        assertFalse(settings.isAutoStart());

        PremiumSettingActivity premium = Robolectric.buildActivity(PremiumSettingActivity.class).setup().get();
        // Both premium boxes start off; one click each turns them on.
        click(premium, "fake_error");
        click(premium, "randomKeyboard");
        assertTrue(settings.isFakeError());
        assertTrue(settings.isRandomKeyboard());
        click(premium, "hidden"); // hides the launcher entry and the notification icon
        // Hidden mode disables the MainActivity component, which is read back through the package
        // manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, "com.kk.applock.MainActivity")));
        assertFalse(settings.isShowNotificationIcon());
    }
}
