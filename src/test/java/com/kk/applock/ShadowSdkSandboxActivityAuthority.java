/*
 * A Robolectric shadow for the hidden SdkSandboxActivityAuthority class, registered by class name
 * because it is not in the public SDK. Its check always answers false, so every intent counts as
 * an ordinary activity.
 */
package com.kk.applock;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * LocalActivityManager (MainActivity's and AppSettingGroup's pages) fails under Robolectric on
 * SDK 35 in this check, which has no sandbox to ask; no intent of the app is a sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
