/*
 * Click handler for the cancel button of the translation-help dialog opened by
 * TranslateHelpListener; it only dismisses the dialog builder it was given.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class DismissDialogListener
  implements View.OnClickListener
{
	  final TranslateHelpListener outer;
	  private final AlertDialogBuilder dialog;
  DismissDialogListener(TranslateHelpListener translateHelpListener, AlertDialogBuilder alertDialogBuilder)
  {
	  this.outer = translateHelpListener;
	    this.dialog = alertDialogBuilder;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
