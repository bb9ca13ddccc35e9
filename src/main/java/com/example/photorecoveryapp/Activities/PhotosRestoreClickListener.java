/*
 * Handles the restore button on the photo scanner screen. It always shows a non-cancelable dialog
 * with the current selection text, then starts a PhotoRestoreTask on the selected items or
 * selected URIs. Finally it clears the shared selection label. The ads flag only changes how the
 * label is reset: from a string resource when ads are off, from a literal string when they are on.
 */
package com.example.photorecoveryapp.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.DialogCloseClickListener;

import app.media.PhotoRestoreTask;

import com.example.photorecoveryapp.MyApplication;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class PhotosRestoreClickListener implements View.OnClickListener {
    public final Photos_Scanner_Activity activity;

    public PhotosRestoreClickListener(Photos_Scanner_Activity photosScannerActivity) {
        this.activity = photosScannerActivity;
    }

    @Override
    public final void onClick(View view) {
        Photos_Scanner_Activity photosScannerActivity = activity;
        // The text is read before the label is reset below, so the dialog keeps the selection
        // count of this click.
        CharSequence text = Photos_Scanner_Activity.selectedItemText.getText();

        Dialog dialog = new Dialog(photosScannerActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.scanner_complete_dialog_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((Button) dialog.findViewById(R.id.ok_btn_id)).setOnClickListener(new DialogCloseClickListener(dialog));
        ((TextView) dialog.findViewById(R.id.totalscan_files)).setText(text.toString());
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        // A 50-pixel transparent inset on every side keeps the full-width dialog off the screen
        // edges.
        InsetDrawable inset = new InsetDrawable(drawable, 50);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
        // Both branches start the same task in the same way. With ads off, the reset text comes
        // from R.string._0_items_selected, so it follows the app's string resources.
        if (!MyApplication.getInstance(activity).adsEnabled) {
            // As in the audio listener, API 28 and below passes getSelectedItems and newer
            // versions pass getSelectedUris.
            if (Build.VERSION.SDK_INT <= 28) {
                // The argument order differs between the two calls, so each one selects its own
                // PhotoRestoreTask constructor.
                new PhotoRestoreTask(activity, activity, activity.adapter.getSelectedItems(), activity.handler).execute();
            } else {
                new PhotoRestoreTask(activity, activity.adapter.getSelectedUris(), activity.handler, activity).execute();
            }
            Photos_Scanner_Activity.selectedItemText.setText(R.string._0_items_selected);
        } else {
            if (Build.VERSION.SDK_INT <= 28) {
                new PhotoRestoreTask(activity, activity, activity.adapter.getSelectedItems(), activity.handler).execute();
            } else {
                new PhotoRestoreTask(activity, activity.adapter.getSelectedUris(), activity.handler, activity).execute();
            }
            Photos_Scanner_Activity.selectedItemText.setText("0 items selected");
        }
    }
}
