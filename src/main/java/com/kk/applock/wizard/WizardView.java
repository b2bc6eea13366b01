/*
 * A full-size linear layout that inflates the update wizard page layout into itself and shows one
 * page, made of a title and a picture. Each of the three constructors runs the same setup, which
 * finds the image and title views and sets a fixed opaque background color. Callers fill in a page
 * by calling showWizardPage.
 */
package com.kk.applock.wizard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lualu123.applock.R;

public class WizardView extends LinearLayout {

    private Context context;

    private TextView titleText;
    private ImageView imageView;

    public WizardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public WizardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WizardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater lf = LayoutInflater.from(context);
        lf.inflate(R.layout.update_wizard_view, this, true);

        imageView = (ImageView) findViewById(R.id.image);
        titleText = (TextView) findViewById(R.id.title);

        setBackgroundColor(0xFFeeeeee);
    }

    /**
     * Scales the bitmap to the width and height given by the wizard_img dimension resources,
     * whatever its own size, so its aspect ratio is not kept; filtering is turned on.
     */
    public final void showWizardPage(String title, Bitmap bmp) {
        bmp = Bitmap.createScaledBitmap(bmp, getResources().getDimensionPixelOffset(R.dimen.wizard_img_width),
                getResources().getDimensionPixelOffset(R.dimen.wizard_img_height), true);
        imageView.setImageBitmap(bmp);

        titleText.setText(title);
    }

}
