/*
 * Shows a vote with shuffled options and a free-text field, built from JSON taken from the
 * launching intent, the cached config file, or the network. onCreate starts a HandlerThread; when
 * neither intent nor cache supplies text, ConfigHandler fetches on that thread and calls
 * parseConfig there. parseConfig fills the options and posts title and description to
 * VoteDisplayHandler on the main thread, which sets the texts and the list adapter.
 * VoteCheckListener keeps the selection within maxSelect, and onDestroy quits the background
 * looper.
 */
package com.kk.applock.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteActivity extends Activity {
    LayoutInflater inflater;
    ListView optionList;
    TextView titleView;
    TextView descView;
    EditText inputEdit;

    List options;
    /**
     * Integer tags of checked options, kept by VoteCheckListener.
     */
    List selected;
    /**
     * Limit on selected.size(), from select_num; a missing value gives 0, which makes every check
     * be undone.
     */
    int maxSelect;
    int voteVersion;

    private Button okButton;
    private Button cancelButton;

    VoteAdapter adapter;

    boolean active = true;

    private volatile Looper looper;
    private volatile Handler configHandler;
    private Handler dataHandler;

    CompoundButton.OnCheckedChangeListener checkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);

        HandlerThread handlerThread = new HandlerThread("kk_VoteActivity");
        handlerThread.start();

        looper = handlerThread.getLooper();
        configHandler = new ConfigHandler(this, looper);
        // Built on the main thread without a looper, so its messages run where views may be
        // touched even when parseConfig runs on the config thread.
        dataHandler = new VoteDisplayHandler(this);
        checkListener = new VoteCheckListener(this);

        titleView = (TextView) findViewById(R.id.vote_title);
        descView = (TextView) findViewById(R.id.vote_desc);
        optionList = (ListView) findViewById(R.id.list);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);

        options = new ArrayList();
        selected = new ArrayList();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inputEdit = new EditText(this);

        inputEdit.setLines(2);
        // Typed text is capped at 200 characters.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        inputEdit.setHint(getString(R.string.vote_input_hint));

        inputEdit.setBackgroundResource(R.drawable.edit_text_bg);
        inputEdit.setTextSize(16);

        LinearLayout inputLL = new LinearLayout(this);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.vote_edit_margin);
        inputLL.setPadding(padding, padding, padding, padding);
        inputLL.addView(inputEdit, lllp);
        // Added before any adapter is set, which older ListView versions require; it sits below
        // the last option.
        optionList.addFooterView(inputLL);
        loadConfig();

        okButton.setOnClickListener(new VoteSubmitListener(this));
        cancelButton.setOnClickListener(new VoteCancelListener(this));
    }

    private void loadConfig() {
        // Survey text from UnInstallService takes priority over the cache, and the cache over the
        // network.
        String showText = getIntent().getStringExtra("extra_vote_show_string");

        if (showText == null) {
            // Any failure, such as no cache file, counts as no cache.
            try {
                showText = VoteConfigService.readCachedConfig();
            } catch (Exception ignored) {
            }
            if (showText == null) {
                // read data from server
                configHandler.sendEmptyMessage(10);
                return;
            }
        }
        parseConfig(showText);
    }

    void parseConfig(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            voteVersion = jo.optInt("vote_version");

            // A missing vote object or value array gives null here, so the next use throws and the
            // no-data toast shows instead.
            JSONObject vo = jo.optJSONObject("vote");

            String title = vo.optString("title");
            String desc = vo.optString("desc");
            int selectNum = vo.optInt("select_num");
            JSONArray valueArray = vo.optJSONArray("value");

            for (int i = 0; i < valueArray.length(); i++) {
                options.add(new VoteItem(this, valueArray.optString(i), false));
            }

            // The order of options changes on each showing.
            Collections.shuffle(options);

            maxSelect = selectNum;
            // The texts go through dataHandler because this may run on the config thread.
            Message msg = dataHandler.obtainMessage();
            msg.what = 20;
            Bundle data = new Bundle();
            data.putString("key_bundle_title", title);
            data.putString("key_bundle_desc", desc);
            msg.setData(data);
            msg.sendToTarget();

        } catch (Exception e) {
            showNoData();
        }
    }

    final void showNoData() {
        Toast.makeText(VoteActivity.this, getString(R.string.vote_no_data_tip), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the config thread; a running fetch finishes, but queued messages are dropped.
        looper.quit();
    }


    /**
     * No survey extra is set, so the config comes from the cache or the network; no NEW_TASK is
     * added, so callers pass an activity context.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, VoteActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VoteActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoteActivity");
        MobclickAgent.onPause(this);
    }
}
