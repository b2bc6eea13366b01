/*
 * Exercises the More settings screen: the feedback, translation-help and update entries, and the
 * debug-log switch. Each test clicks a preference and reads the intent the screen queued. The
 * debug-log test also follows the exported file to disk and decrypts it. Slog.remoteEnabled is
 * static, so setUp and tearDown both clear it to keep logging from leaking between tests. The
 * activity is built only after the flag is cleared.
 */
package com.kk.applock.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.kk.applock.SettingsScreenTest.click;
import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.preference.*;
import android.widget.*;
import com.kk.applock.AppTestCase;
import com.kk.applock.update.CheckUpdateActivity;
import com.lualu123.applock.R;
import com.zennolix.util.Slog;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import javax.crypto.*;
import javax.crypto.spec.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class MoreSettingTest extends AppTestCase {
    Application app;
    MoreSettingActivity more;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Slog.remoteEnabled = false;
        more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Slog.remoteEnabled = false;
    }

    @Test
    public void feedbackOpensAMailToSupportWithTheVersionInTheSubject() throws Exception {
        click(more, "more_feedback");
        Intent mail = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app.example", mail.getDataString());
        // versionName is read from the app's own package info. A null value would make the
        // contains check pointless, hence the assertNotNull first.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertNotNull(version);
        // The subject must contain the version; the message argument prints the subject when it
        // does not.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(version));

        click(more, "more_help_translate"); // help translating: a mail too, once the user agrees
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent translate = shadowOf(more).getNextStartedActivity();
        assertEquals("mailto:support@app.example", translate.getDataString());
        assertEquals(app.getString(R.string.help_translate_email_subject), translate.getStringExtra(Intent.EXTRA_SUBJECT));

        click(more, "more_check_update");
        assertEquals(CheckUpdateActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void debugLogSwitchedOffWritesTheEncryptedLogFile() throws Exception {
        CheckBoxPreference box = (CheckBoxPreference) more.findPreference("more_debug_log");
        // The debug log starts off, so the first click takes the turn-on path.
        assertFalse(box.isChecked());
        click(more, "more_debug_log"); // on: asks first
        assertFalse(Slog.remoteEnabled);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Only btn_ok in the confirmation dialog switches remote logging on.
        assertTrue(Slog.remoteEnabled);
        // Logs a known line so that its presence in the plain log and its absence in the export
        // can both be checked.
        Slog.log("kk_test", "secret line");

        click(more, "more_debug_log"); // off: exports and mails the log
        assertFalse(Slog.remoteEnabled);
        // The screen starts a chooser that wraps the send intent in EXTRA_INTENT. The exported
        // file's path comes from the send intent's EXTRA_STREAM uri.
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertNotNull("no log was exported", chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File exported = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] data = Files.readAllBytes(exported.toPath());
        assertTrue(data.length > 0);
        assertEquals(0, data.length % 16); // AES blocks
        // ISO-8859-1 maps every byte to one char, so the search covers the raw bytes for the plain
        // line.
        assertFalse(new String(data, StandardCharsets.ISO_8859_1).contains("secret line"));
        byte[] log = Files.readAllBytes(new File(exported.getParentFile(), "debug.log").toPath());
        // The plain debug.log lies beside the export and ends with the logged line and a newline.
        assertTrue(new String(log, StandardCharsets.UTF_8).endsWith("secret line\n"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // the random IV leads the file
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("REPLACE_ME_KEY16".getBytes(), "AES"), new IvParameterSpec(data, 0, 16));
        // The first 16 bytes serve as the IV, and the remaining data.length - 16 bytes are the
        // ciphertext. Decrypting them with the literal key must give debug.log byte for byte.
        assertArrayEquals(log, cipher.doFinal(data, 16, data.length - 16));
        // The send intent is addressed to the same support mailbox as the feedback mail.
        assertArrayEquals(new String[]{"support@app.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
