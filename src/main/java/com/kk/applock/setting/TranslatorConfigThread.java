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
    private final String locale;

    TranslatorConfigThread(MoreSettingActivity activity2, String str, String str2) {
        super(str);
        activity = activity2;
        locale = str2;
    }

    @Override
    public final void run() {
        super.run();
        try {
            String a = HttpClient2.get("http://203.0.113.10/applock/translator/translator_config.txt", new Bundle());
            if (a != null) {
                JSONObject jSONObject = new JSONObject(a);
                TranslatorConfig.saveTranslatorVersion(activity, jSONObject.optInt("translator_version"));
                JSONArray optJSONArray = jSONObject.optJSONArray("translator");
                boolean z = false;
                int i = 0;
                while (i < optJSONArray.length()) {
                    if (locale.trim().equals(optJSONArray.optString(i))) {
                        optJSONArray.optString(i);
                        z = true;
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
                    if (locale.trim().equals(accounts[i].name)) {
                        hasAccount = true;
                        break;
                    }
                    i++;
                }
                if (z && hasAccount) {
                    TranslatorConfig.saveTranslatorId(activity, locale);
                }
            }
        } catch (Exception e) {
        }
    }
}
