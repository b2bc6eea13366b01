/*
 * Background thread that checks a translator identifier against a remote configuration. It
 * downloads a JSON text file and saves its translator_version. It then looks for the trimmed
 * identifier in the translator array and among the names of the device's accounts, and saves the
 * identifier through TranslatorConfig only when both match. It does network I/O, so it runs as its
 * own thread.
 */
package com.kk.applock.setting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.kk.applock.license.TranslatorConfig;
import com.zennolix.util.HttpClient2;

import org.json.JSONArray;
import org.json.JSONObject;

final class TranslatorConfigThread extends Thread {
    final MoreSettingActivity activity;
    private final String translatorId;

    TranslatorConfigThread(MoreSettingActivity activity, String threadName, String translatorId) {
        super(threadName);
        this.activity = activity;
        this.translatorId = translatorId;
    }

    @Override
    public final void run() {
        super.run();
        // Any failure ends the thread quietly, whether it comes from the network, JSON parsing or
        // account access.
        try {
            String response = HttpClient2.get("http://203.0.113.10/applock/translator/translator_config.txt", new Bundle());
            // A null response skips all saving, including the version.
            if (response != null) {
                JSONObject config = new JSONObject(response);
                // The version is saved before the identifier is checked, so it is stored even when
                // the identifier does not match. A missing field saves 0.
                TranslatorConfig.saveTranslatorVersion(activity, config.optInt("translator_version"));
                JSONArray translators = config.optJSONArray("translator");
                boolean listed = false;
                int i = 0;
                // If the translator array is missing, optJSONArray gives null and the length call
                // throws. The catch below then ends the run, after only the version has been
                // saved.
                while (i < translators.length()) {
                    // Only the local side is trimmed. For example, an identifier of " x " matches
                    // the entry "x", but an entry with spaces never matches.
                    if (translatorId.trim().equals(translators.optString(i))) {
                        translators.optString(i);
                        listed = true;
                        break;
                    }
                    i++;
                }
                // The name is only stored when it is listed remotely and belongs to an account on this device
                Account[] accounts = AccountManager.get(activity).getAccounts();
                boolean hasAccount = false;
                i = 0;
                while (i < accounts.length) {
                    String str = accounts[i].name;
                    if (translatorId.trim().equals(accounts[i].name)) {
                        hasAccount = true;
                        break;
                    }
                    i++;
                }
                // Both checks must pass, so an identifier that is listed remotely but belongs to
                // no account on the device is not saved.
                if (listed && hasAccount) {
                    TranslatorConfig.saveTranslatorId(activity, translatorId);
                }
            }
        } catch (Exception e) {
        }
    }
}
