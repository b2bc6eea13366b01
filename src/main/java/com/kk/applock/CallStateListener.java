/*
 * Expands or collapses the shared LockOverlay as the call state changes, and keeps the static
 * inCall flag, which is true only while a call is off-hook.
 */
package com.kk.applock;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallStateListener extends PhoneStateListener {
    public static boolean inCall = false;
    private Context context;

    public CallStateListener(Context ctx) {
        this.context = ctx;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // IDLE falls through into default, so it both collapses the overlay and clears
                // inCall.
                LockOverlay.show(this.context).collapse();
            default:
                inCall = false;
                return;
            case TelephonyManager.CALL_STATE_RINGING:
                // A ringing call raises the overlay only when the service and call locking are
                // both enabled; inCall stays false.
                if (AppLockSettings.getInstance(this.context).isServiceEnabled()
                        && AppLockSettings.getInstance(this.context).isLockCalls()) {
                    LockOverlay.show(this.context).expand();
                }
                inCall = false;
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                LockOverlay.show(this.context).collapse();
                inCall = true;
                return;
        }
    }
}
