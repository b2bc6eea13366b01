/*
 * Keeps each profile's name, enabled flag, package string, password, show-set-password flag and
 * security question in a SharedPreferences file chosen by profile id. One shared instance holds
 * the application context, so an Activity passed to getInstance is not kept. Each method opens the
 * file afresh with MODE_MULTI_PROCESS, and each write uses commit, which runs synchronously on the
 * calling thread. Missing values fall back to defaults: null for name, packages and password;
 * empty strings for the question parts; true for enabled; false for the show-set-password flag.
 */
package com.kk.applock.tool.profile.store;

import android.content.Context;
import android.content.SharedPreferences;

public final class ProfileStore {
    private static final String KEY_PWD = "profile_pref_key_password";

    private static final String KEY_IS_SHOWSETPWD = "profile_pref_key_showsetpwd";

    private static final String KEY_PWD_QUESTION = "profile_pref_key_pwd_question";

    private static final String KEY_PWD_ANSWER = "profile_pref_key_pwd_answer";

    private static final String KEY_PWD_HINT = "profile_pref_key_pwd_hint";

    private static final String KEY_NAME = "profile_pref_key_name";

    private static final String KEY_ENABLE = "profile_pref_key_enble";

    private static final String KEY_PKGS = "profile_pref_key_pkgs";

    private Context context;

    /**
     * Set by the first getInstance call; later calls ignore their context argument and return this
     * same object.
     */
    private static ProfileStore instance;

    public static ProfileStore getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileStore(context);
        }
        return instance;
    }

    private ProfileStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Maps a profile id to its preferences file; an unknown id (e.g. a missing extra read as 0)
     * gets a file of its own, so it never reads or changes the first profile.
     */
    private static String getPrefsName(int profileId) {
        // Ids 1 to 3 get the same names the default branch would build, e.g. 2 maps to
        // profile_pref2 either way.
        String prefsName = "profile_pref1";
        switch (profileId) {
        case 1:
            prefsName = "profile_pref1";
            break;
        case 2:
            prefsName = "profile_pref2";
            break;
        case 3:
            prefsName = "profile_pref3";
            break;
        default: {
            prefsName = "profile_pref" + profileId;
        }
        }
        return prefsName;
    }

    /**
     * info needs at least three elements, in the order question, answer, hint; a shorter array
     * throws ArrayIndexOutOfBoundsException at the first missing index. Each commit on the shared
     * editor writes the edits made so far.
     */
    public final void setPasswordQuestion(int profileId, String[] info) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(
                getPrefsName(profileId), Context.MODE_MULTI_PROCESS).edit();
        editor.putString(KEY_PWD_QUESTION, info[0]).commit();
        editor.putString(KEY_PWD_ANSWER, info[1]).commit();
        editor.putString(KEY_PWD_HINT, info[2]).commit();
    }

    /**
     * Returns the parts in the same order setPasswordQuestion takes them, each empty when never
     * stored.
     */
    public final String[] getPasswordQuestion(int profileId) {
        SharedPreferences sh = this.context.getSharedPreferences(
                getPrefsName(profileId), Context.MODE_MULTI_PROCESS);
        return new String[]{
                sh.getString(KEY_PWD_QUESTION, ""),
                sh.getString(KEY_PWD_ANSWER, ""),
                sh.getString(KEY_PWD_HINT, "")
        };
    }
    
    public final void setName(int profileId, String name) {
        this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).edit().putString(KEY_NAME, name).commit();
    }
    
    public final String getName(int profileId) {
        return this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).getString(KEY_NAME, null);
    }

    public final void setEnabled(int profileId, boolean enabled) {
        this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).edit().putBoolean(KEY_ENABLE, enabled).commit();
    }
    
    /**
     * Defaults to true, so a profile whose flag was never written counts as enabled.
     */
    public final boolean isEnabled(int profileId) {
        return this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).getBoolean(KEY_ENABLE, true);
    }
    
    /**
     * Stores the packages as one string; this class never parses it, so its format is set by
     * callers.
     */
    public final void setPackages(int profileId, String pkgs) {
        this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).edit().putString(KEY_PKGS, pkgs).commit();
    }
    
    public final String getPackages(int profileId) {
        return this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).getString(KEY_PKGS, null);
    }
    
    /**
     * Stays false until setPassword runs for this profile, which sets it to true; no method here
     * sets it back to false.
     */
    public final boolean isShowSetPwd(int profileId) {
        return this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).getBoolean(KEY_IS_SHOWSETPWD, false);
    }
    
    /**
     * The password and the flag are written in two separate commits, password first.
     */
    public final void setPassword(int profileId, String pwd) {
        SharedPreferences sh = this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS);
        sh.edit().putString(KEY_PWD, pwd).commit();
        sh.edit().putBoolean(KEY_IS_SHOWSETPWD, true).commit();
    }
    
    public final String getPassword(int profileId) {
        return this.context.getSharedPreferences(getPrefsName(profileId), Context.MODE_MULTI_PROCESS).getString(KEY_PWD, null);
    }
}
