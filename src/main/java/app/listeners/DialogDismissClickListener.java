/*
 * Calls dismiss on the dialog given at construction each time the view it is set on is clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public void onClick(View view) {
        this.dialog.dismiss();
    }
    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
