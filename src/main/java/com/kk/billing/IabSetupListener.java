/*
 * Callback that receives the IabResult once billing setup has finished.
 */
package com.kk.billing;

/** Called when the billing setup finishes. */
public interface IabSetupListener {
	public void onSetupFinished(IabResult result);
}
