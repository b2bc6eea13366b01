/*
 * Custom tab view that inflates a title and an indicator line, then recolors both to show whether
 * the tab is selected. The three-argument constructor stores an id and title for tabs built in
 * code. getId returns that stored id instead of the view id, so tabs built from XML report 0 and
 * have a null title. Selection switches the title color and the line tint between two fixed ARGB
 * pairs.
 */
package com.kk.applock.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lualu123.applock.R;

public class ThemeTabItem extends FrameLayout {
    private Context context;
    private TextView titleView;
    private ImageView iconView;
    private int tabId;
    private String title;

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ThemeTabItem(Context context, int tabId, String title) {
        super(context);
        this.context = context;
        this.tabId = tabId;
        this.title = title;
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated children become this FrameLayout's own and can be
        // found with findViewById.
        LayoutInflater.from(context).inflate(R.layout.theme_tab_item, this, true);
        titleView = (TextView) findViewById(R.id.textview);
        titleView.setText(title);
        iconView = (ImageView) findViewById(R.id.imageview);
    }

    @Override
    public int getId() {
        return tabId;
    }

    // Updates the title color and the indicator line tint on selection
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            titleView.setTextColor(0xff88b500);
            // The line resource is set in both states so tintBackground always has a background to
            // filter; without one, getBackground would return null.
            iconView.setBackgroundResource(R.drawable.tab_item_line);
            tintBackground(iconView, 0xff8dbc00);
        } else {
            titleView.setTextColor(0xff9a9a9a);
            iconView.setBackgroundResource(R.drawable.tab_item_line);
            tintBackground(iconView, 0xffd7d7d7);
        }
    }

    /**
     * Clears any earlier filter, then applies a MULTIPLY filter so each color channel of the line
     * is scaled by the given color.
     */
    private static void tintBackground(ImageView view, int color) {
        Drawable background = view.getBackground();
        background.clearColorFilter();
        background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
