package com.kk.applock;

public interface LockRequestCallback {
	public void onRequest(String packageName, String activityClassName, String action);
}
