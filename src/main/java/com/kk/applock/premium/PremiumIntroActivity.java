/*
 * Picks the image, title and message for the requested feature, then starts the yearly purchase
 * when the upgrade button is pressed. The billing helper reports back through onPurchaseFinished.
 * On success it records premium in the default preferences and closes the screen. isPremiumUser
 * and setPremiumUser are static, so other code can read and write that flag without this activity.
 */
package com.kk.applock.premium;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.applock.prefs.AppLockPreferences;
import com.kk.billing.IabHelper;
import com.kk.billing.IabResult;
import com.kk.billing.Purchase;
import com.kk.billing.PurchaseListener;
import com.lualu123.applock.R;

/**
 * Offers premium for the feature given as int extra "extra_feature_id" (6 anti-theft, 7 remote
 * control, 8 switch lock, anything else premium in general). Also keeps the premium state that
 * both billing checks write.
 */
public class PremiumIntroActivity extends Activity implements View.OnClickListener, PurchaseListener {

    /**
     * Product id the purchase flow is launched with.
     */
    static final String PREMIUM_SKU = "kkapplock_premium_yearly";

    IabHelper billingHelper;

    public static boolean isPremiumUser(Context context) {
        // Unset means not premium.
        return AppLockPreferences.getPreferences(context).getBoolean("pref_premium_user", false);
    }

    public static void setPremiumUser(Context context, boolean premium) {
        AppLockPreferences.getPreferences(context).edit().putBoolean("pref_premium_user", premium).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_intro);

        int image;
        int title;
        int message;
        // A missing extra reads as 0, which, like any unlisted id, falls to the general offer.
        switch (getIntent().getIntExtra("extra_feature_id", 0)) {
            case 6:
                image = R.drawable.premium_anti_theft;
                title = R.string.premium_anti_theft_title;
                message = R.string.premium_anti_theft_msg;
                break;
            case 7:
                image = R.drawable.premium_remote_control;
                title = R.string.premium_remote_control_title;
                message = R.string.premium_remote_control_msg;
                break;
            case 8:
                image = R.drawable.premium_switch_lock;
                title = R.string.premium_switch_lock_title;
                message = R.string.premium_switch_lock_msg;
                break;
            default:
                image = R.drawable.premium_entrance_icon;
                title = R.string.premium_title;
                message = R.string.premium_msg;
                break;
        }
        ((ImageView) findViewById(R.id.image)).setImageResource(image);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);

        // Created before the button gets its listener, so onClick always has a helper.
        billingHelper = new IabHelper(this);
        ((Button) findViewById(R.id.upgrade)).setOnClickListener(this);
    }

    /** The buy button. */
    @Override
    public void onClick(View v) {
        // This activity is the purchase listener, so the result comes back to onPurchaseFinished.
        billingHelper.launchPurchaseFlow(PREMIUM_SKU, this);
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        // A failure, or a success with no purchase, shows a toast and keeps the screen open for
        // another try.
        if (result.isFailure() || purchase == null) {
            Toast.makeText(this, R.string.premium_purchase_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is committed before finish, so whatever shows next already sees premium.
        setPremiumUser(this, true);
        finish();
    }
}
