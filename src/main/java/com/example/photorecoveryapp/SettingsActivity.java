/*
 * Shows the settings screen, where three rows open the language, premium purchase and guide
 * screens. Each row starts its screen without finishing this one, so back returns here. back is
 * available for a layout click handler and behaves like the system back press.
 */
package com.example.photorecoveryapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.photorecoveryapp.Activities.GuideActivity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class SettingsActivity extends AppCompatActivity {

    public ConstraintLayout languageButton, purchaseButton,guideButton;

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        languageButton = findViewById(R.id.btn_selectlanguage);
        purchaseButton = findViewById(R.id.btn_inapppurchase);
        guideButton = findViewById(R.id.btn_howtouse);

        // Each click starts a new activity instance, so repeated taps can stack several copies of
        // the target screen.
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingsActivity.this, LanguageActivity.class);
                startActivity(intent);
            }
        });
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingsActivity.this, PremiumActivity.class);
                startActivity(intent);
            }
        });
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingsActivity.this, GuideActivity.class);
                startActivity(intent);
            }
        });
    }
}
