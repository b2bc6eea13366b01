/*
 * Records each toggle of a row in TaskerTimeSettingII's disable dialog into disableSelection,
 * keyed by row position, so TimeSettingIIDisableConfirmListener can apply it on OK.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TimeSettingIIDisableChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIDisableChoiceListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnMultiChoiceClickListener#onClick(android.content.DialogInterface, int, boolean)
     */
    @Override
    public final void onClick(DialogInterface dialog, int id, boolean isChecked) {
        // Keeps the latest checked state per row in disableSelection; the OK step reads only keys
        // present here.
        if (this.timeSettingIIActivity.disableSelection.containsKey(id)) {
            // A repeat of the stored value changes nothing. For example, checking row 4 twice
            // leaves {4=true}, and unchecking it then gives {4=false}, which on OK clears a row
            // that has state 2.
            if (this.timeSettingIIActivity.disableSelection.get(id).booleanValue() != isChecked) {
                this.timeSettingIIActivity.disableSelection.remove(id);
                this.timeSettingIIActivity.disableSelection.put(id, isChecked);
            }
        } else
            this.timeSettingIIActivity.disableSelection.put(id, isChecked);
    }
}
