/*
 * Handles the restore button on the audio scanner screen. It starts an AudioRestoreTask on the
 * adapter's selected items or selected URIs, reporting to the activity's handler. When ads are
 * enabled, it first shows a non-cancelable dialog that repeats the current selection text. After
 * the task is started, the shared static selectedItemText label is reset.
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

import app.listeners.DialogDismissClickListener;

import app.media.AudioRestoreTask;

import com.example.photorecoveryapp.MyApplication;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class AudioRestoreClickListener implements View.OnClickListener {
    public final AudioScannerActivity activity;

    public AudioRestoreClickListener(AudioScannerActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The ads flag only decides whether the summary dialog appears; both branches start the
        // same restore task with the same arguments.
        if (MyApplication.getInstance(activity).adsEnabled) {
            AudioScannerActivity audioScannerActivity = activity;
            // The label is read here, before it is reset at the end of onClick, so the dialog
            // shows the selection count as it stood when the button was clicked.
            CharSequence text = AudioScannerActivity.selectedItemText.getText();
            Dialog dialog = new Dialog(audioScannerActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.scanner_complete_dialog_layout);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ((Button) dialog.findViewById(R.id.ok_btn_id)).setOnClickListener(new DialogDismissClickListener(dialog));
            ((TextView) dialog.findViewById(R.id.totalscan_files)).setText(text.toString());
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            // An inset of 50 pixels on every side around a transparent background keeps the
            // full-width dialog away from the screen edges.
            InsetDrawable inset = new InsetDrawable(drawable, 50);
            dialog.getWindow().setBackgroundDrawable(inset);
            dialog.show();
            // API 28 and below passes getSelectedItems. Newer versions pass getSelectedUris with a
            // different argument order, which picks the other constructor.
            if (Build.VERSION.SDK_INT <= 28) {
                new AudioRestoreTask(activity, activity.adapter.getSelectedItems(), activity.handler, activity).execute(new String[0]);
            } else {
                new AudioRestoreTask(activity, activity, activity.adapter.getSelectedUris(), activity.handler).execute(new String[0]);
            }

        } else {
            if (Build.VERSION.SDK_INT <= 28) {
                new AudioRestoreTask(activity, activity.adapter.getSelectedItems(), activity.handler, activity).execute(new String[0]);
            } else {
                new AudioRestoreTask(activity, activity, activity.adapter.getSelectedUris(), activity.handler).execute(new String[0]);
            }
        }

        // This reset runs as soon as the task has been started, not when it finishes, and it runs
        // on both the ads and no-ads paths.
        AudioScannerActivity.selectedItemText.setText("0 items selected");
    }
}
