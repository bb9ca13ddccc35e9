/*
 * Confirms the photo scan dialog: it dismisses the dialog, starts the scan animation, runs a
 * PhotosRestoreAllTask with the argument "all" that reports to the activity's handler, and
 * disables the scan button. The activity's scanAnimation, handler and scanButton must be set up
 * before the click.
 */
package com.example.photorecoveryapp.Activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.media.PhotosRestoreAllTask;

public final class PhotosScanClickListener implements View.OnClickListener {
    public final Photos_Scanner_Activity activity;
    public final AlertDialog dialog;

    public PhotosScanClickListener(Photos_Scanner_Activity photosScannerActivity, AlertDialog alertDialog) {
        this.activity = photosScannerActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        this.activity.scanAnimation.playAnimation();
        new PhotosRestoreAllTask(this.activity, this.activity.handler).execute(new String[]{"all"});
        this.activity.scanButton.setEnabled(false);
    }
}
