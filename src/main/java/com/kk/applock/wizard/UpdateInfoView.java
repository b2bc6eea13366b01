/*
 * Full-screen panel that shows the app version and release notes read from a raw text resource
 * chosen by locale, with an enter button whose clicks go to UpdateInfoClickListener. All three
 * constructors funnel into initView, so setup is the same however the view is created.
 */
package com.kk.applock.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.applock.meta.AppUtils;
import com.lualu123.applock.R;

import java.io.IOException;
import java.io.InputStream;

public class UpdateInfoView extends LinearLayout {
	Context context;
	private TextView updateInfoText;
	private TextView versionText;
	private Button enterButton;

	public UpdateInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

    public UpdateInfoView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public UpdateInfoView(Context context){
        super(context);
        initView(context);
    }

	private void initView(Context context) {
		this.context = context;
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		LayoutInflater.from(this.context).inflate(R.layout.update_info_view,
				this, true);
		updateInfoText = (TextView) findViewById(R.id.update_info);
		versionText = (TextView) findViewById(R.id.version_text);
		enterButton = (Button) findViewById(R.id.enter);
		String versionName = AppUtils.getVersionName(this.context);
		versionText.setText(getResources().getString(R.string.update_version_text, versionName));
        ((TextView) findViewById(R.id.update_text)).setText(R.string.update);

        InputStream is;
		// Chinese locales get update_info_cn; every other locale gets update_info_en.
		if(AppUtils.isChineseLocale()){
            is = this.context.getResources().openRawResource(R.raw.update_info_cn);
		}else{
            is = this.context.getResources().openRawResource(R.raw.update_info_en);
		}
		
        // IO errors are ignored and leave the notes blank, and the finally block still closes the
        // stream.
        try {
            // The buffer is sized by available() and filled by a single read, so the text shown is
            // whatever that one read returns. An empty resource gives a zero-length buffer, read
            // returns 0, and the text view is left as it is.
            byte[] buffer = new byte[is.available()];
            int len = is.read(buffer);
            if (len > 0) {
                // Bytes are turned into text with the platform default charset.
                String info = new String(buffer, 0, len).trim();
                if (updateInfoText != null) {
                    updateInfoText.setText(info);
                }
            }
        } catch (IOException ignore_e){
        } finally {
            try {
                is.close();
            } catch (IOException ignore_e){
            }
        }
		
		setBackgroundColor(0xffeeeeee);
		
		enterButton.setOnClickListener(new UpdateInfoClickListener(this));
	}

}
