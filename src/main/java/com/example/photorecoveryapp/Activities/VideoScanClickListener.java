/*
 * Confirms the video scan dialog: it dismisses the dialog, starts the scan animation, runs a
 * VideoLoader with the argument "all" that reports to the activity's handler, and disables the
 * scan button. ScanHandler enables the button again when a result message arrives.
 */
package com.example.photorecoveryapp.Activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.media.VideoLoader;

public final class VideoScanClickListener implements View.OnClickListener {
    public final Video_Scaner_Activity activity;
    public final AlertDialog dialog;

    public VideoScanClickListener(Video_Scaner_Activity videoScanActivity, AlertDialog alertDialog) {
        this.activity = videoScanActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.dismiss();
        this.activity.scanAnimation.playAnimation();
        new VideoLoader(this.activity, this.activity.handler).execute(new String[]{"all"});
        this.activity.scanPhotosButton.setEnabled(false);
    }
}
