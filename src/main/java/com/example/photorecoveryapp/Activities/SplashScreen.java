/*
 * Shows the splash layout in the saved app language and starts a five-second SplashCountDownTimer.
 * onCreate reads app_lang from the Settings preferences and applies it as the default locale
 * before setting the tagline text. routeToNextScreen is static and takes the splash instance. It
 * opens CrousalActivity while the firstRuncrousal flag is unset and MainActivity afterwards,
 * finishing the splash screen either way.
 */
package com.example.photorecoveryapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import app.listeners.SplashCountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class SplashScreen extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    private static final long SPLASH_DELAY = 5000; // Delay in milliseconds (5 seconds)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set fullscreen flag
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // The locale is changed after setContentView, so text fetched afterwards, such as text_id
        // below, is what picks up the new configuration.
        String language = sharedPreferences.getString("app_lang", "");

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        // Updating the base context's resources makes later getResources lookups in this activity
        // use the chosen locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        TextView textView = findViewById(R.id.text_id);
        textView.setText(getResources().getText(R.string.recover_lost_data_from_your_device));

        new SplashCountDownTimer(this, SPLASH_DELAY).start();
    }
    public static void routeToNextScreen(SplashScreen splashScreen) {
        SharedPreferences sharedPreferences = splashScreen.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install takes the CrousalActivity route.
        boolean isFirstRun = sharedPreferences.getBoolean("firstRuncrousal", true);

        if (isFirstRun) {
            splashScreen.startActivity(new Intent(splashScreen, CrousalActivity.class));
            splashScreen.finish();

            // Update the flag to indicate that the user has seen the crousal activity
            SharedPreferences.Editor editor = splashScreen.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
            // Writing false here means the CrousalActivity route is taken only once; apply saves
            // the flag asynchronously.
            editor.putBoolean("firstRuncrousal", false);
            editor.apply();
        } else {
            splashScreen.startActivity(new Intent(splashScreen, MainActivity.class));
            splashScreen.finish();
        }
    }
}
