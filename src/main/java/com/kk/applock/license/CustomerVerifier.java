/*
 * Works out a bulk-customer license status from an app id and key. These come from the default
 * preferences or else from the first two lines of a debug file in the storage directory's .temp
 * folder. The per-app enable flag comes from a JSON string, taken from customerJson or from the
 * json file that saveJson writes in the same folder. fetchCustomerList downloads that list over
 * HTTP. Keys are compared with a token derived from the app id and subscriber id and cached in
 * verifyToken.
 */
package com.kk.applock.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zennolix.util.HashUtil;
import com.zennolix.util.HttpClient2;
import com.kk.applock.config.StartupPrefs;
import com.kk.applock.dialog.CustomDialog;
import com.lualu123.applock.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class CustomerVerifier
{
  /**
   * Stays cached once derived; it is derived again only while it is null.
   */
  public static String verifyToken = null;
  public static String customerJson = "";

  /**
   * Returns 0 when no app id is found and 1 when the key matches. It returns 2 when the JSON flag
   * is 0, the flag is not 1, or a flag of 1 comes with a wrong key. It returns 3 when reading or
   * parsing fails and the key does not match.
   */
  public static int checkStatus(Context paramContext)
  {
    int i = 0;
    String debugString = null;
    Object localObject1 = PreferenceManager.getDefaultSharedPreferences(paramContext);
    String appid = ((SharedPreferences)localObject1).getString("key_user_appid", null);
    debugString = ((SharedPreferences)localObject1).getString("key_user_key", null);
    String temp = String.valueOf(StartupPrefs.getStorageDir());
    String key = String.valueOf(new StringBuilder(temp).append(".temp/").toString());
    key = String.valueOf(key+ "tester.debug_string");
    File file = new File(key);
    // Without stored credentials, read the app id and key from the first two lines of the debug file
    if (appid == null) {
      // A missing file returns 0 at once, and a read that fails before the first line also ends
      // with 0 because appid stays null.
      if (!file.exists())
        return i;
      FileInputStream localInputStream = null;
      InputStreamReader reader = null;
      BufferedReader bufferedReader = null;
      try
      {
        localInputStream = new FileInputStream(file);
        reader = new InputStreamReader(localInputStream, "UTF-8");
        bufferedReader = new BufferedReader(reader);
        appid = bufferedReader.readLine();
        debugString = bufferedReader.readLine();
      }
      catch (Exception localException)
      {
      }
      finally
      {
        try
        {
          localInputStream.close();
          reader.close();
          bufferedReader.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    if (appid != null)
    {
      try
      {
        localObject1 = customerJson;
        // An empty cached string falls back to the file, which supplies only its first line.
        if ((localObject1 == null) || (((String)localObject1).equals("")))
          localObject1 = readJsonFile();
        localObject1 = new JSONObject((String)localObject1);
        // The flag key is the app id followed by "_enable", so app id "abc" reads "abc_enable". A
        // missing key throws and lands in the catch.
        int status = ((JSONObject)localObject1).getInt(String.valueOf(appid )+ "_enable");
        int j = 2;
        if (status != 0)
        {
          j = 2;
          if (status == 1)
          {
            boolean bool = matchesKey(paramContext, appid, debugString);
            j = 2;
            if (bool)
              j = 1;
          }
        }
        i = j;
      }
      catch (Exception ex)
      {
        // When the JSON cannot be used, the key alone decides between 1 and 3.
        boolean bool = matchesKey(paramContext, appid, debugString);
        i = 3;
        if (bool)
          i = 1;
      }
    }
    return i;
  }

  public static String fetchCustomerList()
  {
    try
    {
      Bundle localBundle = new Bundle();
      String str = HttpClient2.get("http://203.0.113.10/applock/big_customer/big_customer.txt", localBundle);
      return str;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /**
   * Derives the token only while none is cached. A hash that is null or not 32 characters long
   * leaves the token null, so derivation is tried again on the next call.
   */
  private static boolean matchesKey(Context paramContext, String paramString1, String paramString2)
  {
    if (verifyToken == null)
    {
      String str = deriveKey(paramContext, paramString1);
      // The expected key is the second half of the 32-character hash
      if ((str != null) && (str.length() == 32))
        verifyToken = str.substring(16);
      else
        verifyToken = null;
    }
    return TextUtils.equals(paramString2, verifyToken);
  }

  /**
   * Replaces the json file with the given text, and null or empty input leaves the existing file
   * as it is. IO errors are printed, not thrown.
   */
  public static void saveJson(String paramString)
  {
    if ((paramString == null) || (paramString.equals("")))
      return;
    String jsonPath = getJsonFilePath();
    File file = new File(jsonPath);
    if (file.exists())
      file.delete();
    BufferedWriter writer = null;
    try
    {
      file.getParentFile().mkdirs();
      file.createNewFile();
      writer = new BufferedWriter(new FileWriter(file), 1024);
      writer.write(paramString);
      return;
    }
    catch (IOException localIOException1)
    {
      localIOException1.printStackTrace();
      return;
    }
    finally
    {
      try
      {
        writer.close();
      }
      catch (Exception localException3)
      {
      }
    }
  }

  private static String getJsonFilePath()
  {
    String temp = String.valueOf(StartupPrefs.getStorageDir());
    String key = String.valueOf(new StringBuilder(temp).append(".temp/").toString());
    key = String.valueOf(key+ "json");
    return key;
  }

  /**
   * Returns only the first line, so the JSON must be written on one line. checkStatus treats any
   * exception from here as a parse failure.
   */
  private static String readJsonFile() throws IOException
  {
    String jsonPath = getJsonFilePath();
    File file = new File(jsonPath);
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new FileReader(file));
      String result = reader.readLine();
      return result;
    }
    finally
    {
      reader.close();
    }
  }

  /**
   * Shows a one-button alert whose confirm button only dismisses it.
   */
  public static void showBulkBuyAlert(Context paramContext)
  {
    CustomDialog dialog = new CustomDialog(paramContext);
    dialog.setTitleRes(R.string.alert);
    dialog.setMessageRes(R.string.bulkbuy_alert_content);
    dialog.setPositiveButton(R.string.confirm, new DialogDismissListener(dialog));
    dialog.show();
  }

  /**
   * Hashes the app id followed by the subscriber id. Returns null when the subscriber id cannot be
   * read or is empty, or when hashing throws.
   */
  private static String deriveKey(Context paramContext, String paramString)
  {
    String subscriptId = null;
    try
    {
      TelephonyManager telephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
      subscriptId = telephonyManager.getSubscriberId();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      if ((subscriptId != null) && (subscriptId.length() > 0))
      {
        String hash = HashUtil.hash(String.valueOf(paramString )+ subscriptId);
        return hash;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
