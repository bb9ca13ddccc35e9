/*
 * Confirms the audio scan dialog: it dismisses the dialog, starts the scan animation, runs an
 * AudioLoader with the argument "all" that reports to the activity's handler, and disables the
 * scan button so it cannot be pressed again.
 */
package com.example.photorecoveryapp.Activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.media.AudioLoader;

public final class AudioScanClickListener implements View.OnClickListener {
    public final AudioScannerActivity activity;
    public final AlertDialog dialog;

    public AudioScanClickListener(AudioScannerActivity audioScannerActivity, AlertDialog alertDialog) {
        this.activity = audioScannerActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.dismiss();
        this.activity.scanAnimation.playAnimation();
        new AudioLoader(this.activity, this.activity.handler).execute(new String[]{"all"});
        this.activity.scanButton.setEnabled(false);
    }
}
