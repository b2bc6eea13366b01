/*
 * Handles a choice in a theme's action dialog. The tapped row's tag text is compared, ignoring
 * case, with the apply, share, rate and uninstall strings to choose the action. Each action uses
 * the position, name and package captured when the dialog was built. The dialog is dismissed after
 * every tap, including one that matches no action.
 */
package com.kk.applock.theme;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.kk.applock.meta.AppUtils;
import com.lualu123.applock.R;

final class ThemeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ThemeInstalledView installedView;
    private final  int position;
    private final  String themeName;
    private final  String themePackage;
    private final  Dialog dialog;

    ThemeItemClickListener(ThemeInstalledView installedView, int position, String themeName, String themePackage, Dialog dialog) {
        this.installedView = installedView;
        this.position = position;
        this.themeName = themeName;
        this.themePackage = themePackage;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int which, long id) {
        // Every row must carry a tag; its string form selects the action.
        String tag = view.getTag().toString();
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_apply))) {
            ThemeInstalledView.applyTheme(this.installedView, this.position);
            // After applying, the installed list is reloaded so the rows reflect the new applied
            // flags.
            this.installedView.reloadThemes();
        }
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_share))) {
            AppUtils.shareTheme(this.installedView.context, this.themeName, this.themePackage);
        }
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_rate))) {
            AppUtils.openMarketDetails(this.installedView.context, this.themePackage);
        }
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_uninstall))) {
            // If the theme being removed is the applied one, the theme at position 0 is applied
            // before the uninstall request is sent.
            if (TextUtils.equals(this.installedView.currentPackage, this.themePackage)) {
                ThemeInstalledView.applyTheme(this.installedView, 0);
            }

            AppUtils.uninstallPackage(this.installedView.context, this.themePackage);
        }

        this.dialog.dismiss();
    }
}
