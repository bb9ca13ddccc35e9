package app.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog on any click of the view.
 */
public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseClickListener(Dialog dialog2) {
        this.dialog = dialog2;
    }
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
