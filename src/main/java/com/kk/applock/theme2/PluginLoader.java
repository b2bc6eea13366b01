/*
 * Resolves "type/name" strings to resource ids of the theme package and inflates that package's
 * PIN view. createView calls getResourceId first for the optional style and then for the layout.
 * It inflates with the host's inflater cloned onto the theme context, so the layout's references
 * resolve in the theme package, and it can then reshuffle the digit keys.
 */
package com.kk.applock.theme2;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds a theme's resources by name and builds its views. Names are given as "type/name" (for
 * example drawable/lock_bg, layout/theme_pin_view) and are looked up in the theme package's
 * context, so a plug-in theme supplies its own.
 */
public class PluginLoader {

    /**
     * The id of the resource name in the theme package, or 0 when the name is null or unknown.
     */
    public static int getResourceId(String name, Context themeContext) {
        if (name == null) {
            return 0;
        }
        // A null type lets getIdentifier take the type from the "type/name" form; trim lets "
        // layout/x " find layout/x.
        return themeContext.getResources().getIdentifier(name.trim(), null, themeContext.getPackageName());
    }

    /**
     * Inflates the theme's PIN view: the layout layoutName of the theme package, with the style
     * styleName when the theme names one. Its keys carry the tags "0" to "9"; with
     * randomKeyboard the digits are dealt to the keys in a random order (tag and label). Throws
     * when the layout is not found.
     */
    public static View createView(Context host, Context themeContext, String layoutName, String styleName,
            boolean randomKeyboard, ViewGroup root) {
        int styleId = getResourceId(styleName, themeContext);
        // A style id of 0, from no style name or an unknown one, inflates with the bare theme
        // context.
        Context inflateContext = styleId > 0 ? new ContextThemeWrapper(themeContext, styleId) : themeContext;
        View view = LayoutInflater.from(host).cloneInContext(inflateContext)
                .inflate(getResourceId(layoutName, themeContext), root, false);
        if (randomKeyboard) {
            List<String> digits = new ArrayList<String>();
            View[] keys = new View[10];
            for (int i = 0; i < 10; i++) {
                digits.add(String.valueOf(i));
                // Every key is looked up before any tag changes; otherwise a key already retagged
                // to, say, "5" could be found again in place of the key first tagged 5.
                keys[i] = view.findViewWithTag(String.valueOf(i));
            }
            Collections.shuffle(digits);
            for (int i = 0; i < 10; i++) {
                if (keys[i] != null) {
                    // A key keeps its place but takes a new digit as tag and label; e.g. if the
                    // shuffle yields [7, 2, ...], the key first tagged "0" now shows and reports
                    // 7.
                    keys[i].setTag(digits.get(i));
                    if (keys[i] instanceof TextView) {
                        ((TextView) keys[i]).setText(digits.get(i));
                    }
                }
            }
        }
        return view;
    }
}
