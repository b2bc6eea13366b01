/*
 * Stores a translator id and version in the "translator_config" preferences file, with each write
 * committed at once. Mode 4 is Context.MODE_MULTI_PROCESS.
 */
package com.kk.applock.license;

import android.content.Context;

public final class TranslatorConfig
{
  public static void saveTranslatorId(Context paramContext, String paramString)
  {
    paramContext.getSharedPreferences("translator_config", 4).edit().putString("pref_translator_id", paramString).commit();
  }

  public static void saveTranslatorVersion(Context paramContext, int paramInt)
  {
    paramContext.getSharedPreferences("translator_config", 4).edit().putInt("pref_translator_ver", paramInt).commit();
  }
}
