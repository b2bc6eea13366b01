/*
 * Positive-button handler of the translation-help dialog: it starts an email offering translation
 * help, then closes the dialog.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.meta.AppUtils;
import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

final class TranslateEmailListener
  implements View.OnClickListener
{
  final TranslateHelpListener outer;
  private final AlertDialogBuilder dialog;
  
  TranslateEmailListener(TranslateHelpListener translateHelpListener, AlertDialogBuilder alertDialogBuilder)
  {
    this.outer = translateHelpListener;
    this.dialog = alertDialogBuilder;
  }
  
  public final void onClick(View view)
  {
    // The subject and the body both come from string resources, so the message follows the device
    // language; the activity is reached through the owning TranslateHelpListener.
    AppUtils.sendEmail(this.outer.activity, "support@app.example", this.outer.activity.getString(R.string.help_translate_email_subject), this.outer.activity.getString(R.string.more_setting_help_to_translate));
    this.dialog.dismiss();
  }
}
