/*
 * Shows the deleted-contacts screen by inflating its layout; no views are wired and no other work
 * is done.
 */
package com.example.photorecoveryapp.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class DeletedContactActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleted_contact);
    }
}
