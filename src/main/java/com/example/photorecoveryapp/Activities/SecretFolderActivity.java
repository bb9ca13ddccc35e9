/*
 * Activity that only inflates activity_secret_folder as its content view and adds no behaviour
 * beyond that layout.
 */
package com.example.photorecoveryapp.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class SecretFolderActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_secret_folder);
    }
}
