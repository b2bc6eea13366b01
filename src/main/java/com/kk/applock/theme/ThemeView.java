/*
 * Base FrameLayout for theme pages, with empty refresh, onCreate, initView, onDestroy and onStop
 * hooks that subclasses can override. The code shown here never calls them.
 */
package com.kk.applock.theme;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThemeView extends FrameLayout {

    public ThemeView(Context context) {
        super(context);
    }

    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void refresh() {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void onDestroy() {
    }

    protected void onStop() {
    }
}
