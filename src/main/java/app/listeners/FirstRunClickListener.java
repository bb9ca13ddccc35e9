/*
 * On click, sends the user from the carousel to LanguageActivity the first time and to
 * MainActivity on every later click. The choice rests on the firstRun flag in the private MyPrefs
 * preferences file.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.example.photorecoveryapp.Activities.CrousalActivity;
import com.example.photorecoveryapp.Activities.MainActivity;
import com.example.photorecoveryapp.LanguageActivity;

public final class FirstRunClickListener implements View.OnClickListener {
    public final CrousalActivity activity;

    public void onClick(View view) {
        CrousalActivity activity = this.activity;
        // Throws if the activity is null, before any preference is read.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        Context applicationContext = activity.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing flag counts as true, so a fresh install takes the first-run path.
        boolean aBoolean = sharedPreferences.getBoolean("firstRun", true);
        if (aBoolean) {
            activity.startActivity(new Intent(activity, LanguageActivity.class));
            // Saved after the activity start, through apply, which writes in the background. The
            // file is read via the application context and written via the activity, but it is the
            // same named file.
            SharedPreferences.Editor edit = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
            edit.putBoolean("firstRun", false);
            edit.apply();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    public FirstRunClickListener(CrousalActivity crousalActivity) {
        this.activity = crousalActivity;
    }
}
