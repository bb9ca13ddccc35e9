package com.example.photorecoveryapp.Activities;

import android.view.View;

import androidx.appcompat.app.b_2;

import app.media.AudioLoader;

/**
 * Confirms an audio scan from the dialog and starts loading all audio.
 */
public final class AudioScanClickListener implements View.OnClickListener {
    public final AudioScannerActivity activity;
    public final b_2 dialog;

    public AudioScanClickListener(AudioScannerActivity audioScannerActivity, b_2 alertDialog) {
        this.activity = audioScannerActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.dismiss();
        this.activity.scanAnimation.f();
        new AudioLoader(this.activity, this.activity.handler).execute("all");
        // Disabled only after the loader has been started.
        this.activity.scanButton.setEnabled(false);
    }
}
