/*
 * Dismisses the dialog it was built with when clicked; showBulkBuyAlert attaches it to the confirm
 * button.
 */
package com.kk.applock.license;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class DialogDismissListener
  implements View.OnClickListener
{
  private final CustomDialog dialog;

  DialogDismissListener(CustomDialog paramCustomDialog)
  {
    this.dialog = paramCustomDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
