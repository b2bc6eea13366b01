/*
 * Shows an update-check dialog, or a stored push notice, and turns the background check's answer
 * into message text and buttons. Without the push extra, onCreate shows a checking message and
 * starts CheckUpdateService with the activity's ResultReceiver. The answer comes back through
 * onReceiveResult, which fills the message and wires the Play Store and download buttons to
 * listeners that open a URL and close the screen. With the push extra, the text is the notice
 * saved in preferences and the middle button dismisses it. The destroyed flag drops results that
 * arrive after the activity is gone.
 */
package com.kk.applock.update;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

public class CheckUpdateActivity extends Activity {
    final private String logTag = "kk_CheckUpdateActivity";

    Button okButton;
    Button cancelButton;
    Button midButton;

    private TextView titleView ;
    TextView messageView;

    /**
     * Set in onDestroy and checked by the receiver, so a check that ends after the screen closed
     * does not touch views or finish the activity again.
     */
    boolean destroyed = false;

    /**
     * Created while the activity is constructed on the main thread, so the Handler delivers
     * results there and views can be changed directly.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (CheckUpdateActivity.this.destroyed) {
                return;
            }

            // 0: check succeeded, 1: check failed, anything else closes the screen
            switch (resultCode) {
                case 0:
                    // A missing key gives null strings and false for is_latest, so an empty bundle
                    // falls into the update branch rather than the latest message.
                    String changeLog = resultData.getString("change_log");
                    String httpUrl = resultData.getString("http_url");
                    String marketUrl = resultData.getString("market_url");
                    boolean isLatest = resultData.getBoolean("is_latest");

                    // When already latest, any URLs are ignored and only the message changes.
                    if (isLatest) {
                        messageView.setText(R.string.check_update_is_latest_msg);
                    } else {
                        // A null change log keeps the "checking" text and leaves the middle button
                        // visible. With a change log it gives way only to a URL button, so the
                        // dialog always keeps a button.
                        if(null != changeLog){
                            // The change log is parsed as HTML, so markup sent with it is
                            // rendered, not shown as text.
                            messageView.setText(Html.fromHtml(changeLog));
                            if (!TextUtils.isEmpty(marketUrl) || !TextUtils.isEmpty(httpUrl)) {
                                midButton.setVisibility(View.GONE);
                            }
                        }
                        // For example, with both URLs present the OK button opens the store, the
                        // cancel button downloads, and the middle button is hidden if a change log
                        // came.
                        if (!TextUtils.isEmpty(marketUrl)) {
                            okButton.setVisibility(View.VISIBLE);
                            okButton.setText(R.string.play_store);
                            okButton.setOnClickListener(new PlayStoreClickListener(
                                    CheckUpdateActivity.this, marketUrl));
                        }
                        if (!TextUtils.isEmpty(httpUrl)) {
                            cancelButton.setVisibility(View.VISIBLE);
                            cancelButton.setText(R.string.download);
                            cancelButton.setOnClickListener(new DownloadClickListener(
                                    CheckUpdateActivity.this, httpUrl));
                        }
                    }
                    break;
                case 1:
                    // A failed check shows a toast and closes the screen instead of leaving the
                    // checking text in place.
                    Toast.makeText(CheckUpdateActivity.this,
                            R.string.check_update_failed_toast, Toast.LENGTH_SHORT).show();
                    CheckUpdateActivity.this.finish();
                    break;
                default:
                    CheckUpdateActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.check_update_version_activity);

        titleView = (TextView) findViewById(R.id.custom_title);
        messageView = (TextView) findViewById(R.id.message);
        midButton = (Button) findViewById(R.id.btn_mid);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton = (Button) findViewById(R.id.btn_ok);
        
        // Push mode shows the notice saved by UpdateHandler and does not start a check.
        boolean pushMessage = getIntent().getBooleanExtra(
                "extra_push_message", false);
        if (pushMessage) {
            SharedPreferences prefs = AppLockPreferences.getPreferences(this);
            // An absent notice gives an empty message rather than null.
            final String showMsg = prefs.getString("notice_show_msg", "");

            titleView.setText(R.string.tip);
            messageView.setText(showMsg);
            // Dismissing counts one showing off the stored notice count before closing.
            midButton.setOnClickListener(new NoticeDismissListener(
                    this, prefs));
        } else {
            titleView.setText(R.string.pref_title_check_update);
            messageView.setText(R.string.checking_update);
            midButton.setOnClickListener(new FinishClickListener(this));

            // Only use_cache comes from the intent; the answer arrives later in resultReceiver.
            CheckUpdateService.startCheck(this, true, getIntent().getBooleanExtra("use_cache", false), true, resultReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CheckUpdateActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheckUpdateActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Set before super so any result delivered afterwards is ignored.
        destroyed = true;
        super.onDestroy();
    }

}
