/*
 * Shows the welcome screen with an agree button and a privacy policy link. Agreeing stores
 * Agreed=true in the MyPref preferences, opens MainActivity and finishes this screen. Tapping the
 * policy text opens the policy page through an ACTION_VIEW intent.
 */
package com.example.photorecoveryapp.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class WelcomeScreen extends AppCompatActivity {
    public TextView privacyPolicyText;
    public AppCompatButton agreeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_screen);

        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy);
        agreeButton = findViewById(R.id.btnAgree);
        final SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        final boolean isFirstRun = preferences.getBoolean("Agreed", false);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("Agreed", true);
                editor.apply();
                editor.commit();
                startActivity(new Intent(WelcomeScreen.this, MainActivity.class));
                // Finishing removes the welcome screen from the back stack, so pressing back from
                // MainActivity does not return here.
                finish();
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse("https://apps.example/privacy-policy.html"));
                startActivity(intent);
            }
        });
    }
}
