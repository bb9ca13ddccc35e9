/*
 * Click listener that only dismisses the Dialog passed to its constructor; Video_Scaner_Activity
 * attaches it to the OK button of its scan-complete dialog.
 */
package com.example.photorecoveryapp.Activities;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
