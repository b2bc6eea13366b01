/*
 * Applies the installed theme at a given list position and records it. It clears the applied flag
 * on the previously applied entry and sets it on the new one. It saves the new package and
 * activity names in ThemePreferences and passes them to ThemeManager when an instance exists. It
 * reads and writes the installed view's currentPackage, currentTheme, positionByKey and themes,
 * then notifies the view through onThemeApplied and showToast.
 */
package com.kk.applock.theme;

import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme.model.ThemeInfo;
import com.kk.applock.theme2.ThemeManager;

final class ThemeApplyRunnable implements Runnable {
    final ThemeInstalledView installedView;

    private  final int position;

    ThemeApplyRunnable(ThemeInstalledView themeInstalledView, int position) {
        this.installedView = themeInstalledView;
        this.position = position;
    }

    @Override
    public final void run() {
        // Any exception, such as a position outside the list, is swallowed: steps already done
        // stay done and the rest are skipped.
        try {
            int previousIndex;
            // Restores the applied package from preferences when it is unknown. The activity name
            // is filled only inside this branch, so it is loaded only when the package was missing
            // as well.
            if (this.installedView.currentPackage == null) {
                this.installedView.currentPackage = ThemePreferences
                    .getInstance(this.installedView.context).getApplyPackageName();
                if (this.installedView.currentTheme == null) {
                    this.installedView.currentTheme = ThemePreferences.getInstance(this.installedView.context).getApplyActivityName();
                }
            }
            // Clear the applied flag of the previously applied theme
            if (this.installedView.currentPackage != null && this.installedView.currentTheme != null) {
                // positionByKey keys join package and activity with no separator. An unknown key
                // falls back to index 0, so a saved theme that is no longer listed clears entry
                // 0's flag.
                if (this.installedView.positionByKey.get(String.valueOf(this.installedView.currentPackage) + this.installedView.currentTheme) != null) {
                    previousIndex = this.installedView.positionByKey.get(String.valueOf(this.installedView.currentPackage) + this.installedView.currentTheme);
                } else {
                    previousIndex = 0;
                }
                this.installedView.themes.get(previousIndex).applied = false;
            }
            ThemeInfo theme = this.installedView.themes.get(this.position);
            this.installedView.currentPackage = theme.packageName;
            this.installedView.currentTheme = theme.activityName;

            theme.applied = true;
            ThemePreferences.getInstance(this.installedView.context).setApplyPackageName(this.installedView.currentPackage);
            ThemePreferences.getInstance(this.installedView.context).setApplyActivityName(this.installedView.currentTheme);
            ThemeManager manager = ThemeManager.getInstance();
            if (manager != null) {
                manager.applyTheme(this.installedView.currentPackage, this.installedView.currentTheme);
            }

            // Both view callbacks run only after preferences and ThemeManager have been updated.
            ThemeInstalledView.onThemeApplied(this.installedView);
            ThemeInstalledView.showToast(this.installedView);
        } catch (Exception e) {
        }
    }
}
