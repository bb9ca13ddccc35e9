/*
 * Builds a five-row list with English preselected and hands it to LanguageAdapter, passing this
 * activity twice, as context and as LanguageCallback. The done button stores languageCode and then
 * replaces this screen with MainActivity.
 */
package com.example.photorecoveryapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.photorecoveryapp.Activities.MainActivity;

import java.util.ArrayList;

import callbacks.LanguageCallback;
import models.LanguageModel;
import recovery.photo.adapters.LanguageAdapter;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

/**
 * Language picker. LanguageAdapter sets languageCode as the selected row binds; done stores it as
 * "app_lang" in the "Settings" preferences that the splash screen applies.
 */
public class LanguageActivity extends AppCompatActivity implements LanguageCallback {
    /**
     * Starts as "en", so pressing done without touching the list stores English, which matches the
     * preselected first row.
     */
    public String languageCode = "en";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        ArrayList<LanguageModel> languages = new ArrayList<>();
        for (String name : new String[]{"English", "French", "Urdu", "Hindi", "Bangla"}) {
            // isEmpty is true only on the first pass, so English alone starts selected and the
            // other four rows start unselected.
            languages.add(new LanguageModel(name, languages.isEmpty()));
        }
        RecyclerView recyclerView = findViewById(R.id.rv_language);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LanguageAdapter(languages, this, this));

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
                editor.putString("app_lang", languageCode);
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the new value when MainActivity starts.
                editor.apply();
                startActivity(new Intent(LanguageActivity.this, MainActivity.class));
                // finish removes the picker, so going back from MainActivity does not return to
                // it.
                finish();
            }
        });
    }
}
