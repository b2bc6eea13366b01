/*
 * Reads the anti-theft options from the default shared preferences and checks a typed password
 * against the stored one. When nothing is saved, the feature reads as off and the security number
 * as empty.
 */
package com.kk.applock.antitheft;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zennolix.util.HashUtil;
import com.kk.applock.AppLockSettings;

import java.util.HashMap;

public final class AntiTheftSettings
{
  public static boolean isEnabled(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_anti_theft", false);
  }

  public static String getSecurityNumber(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getString("key_security_number", "");
  }

  /**
   * Returns true only when raw is non-null, a password is saved, and the hash of raw with outer
   * whitespace trimmed equals that saved value. Any other case returns false, and " 1234 " checks
   * the same as "1234".
   */
  public static boolean checkPassword(Context context, String raw)
  {
    boolean matches = false;
    if (raw != null)
    {
      AppLockSettings settings = AppLockSettings.getInstance(context);
      String savedPassword = settings.getPassword();
      if (null == savedPassword)
      {
        new HashMap().put("PinActivityError", "null_savedPwd");
      }
      else
      {
        String hash = HashUtil.hash(raw.trim());
        matches = hash.equals(savedPassword);
      }
    }
    return matches;
  }
}
