/*
 * Starts SettingsActivity from MainActivity on each click, using an explicit intent that carries
 * no extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.photorecoveryapp.Activities.MainActivity;
import com.example.photorecoveryapp.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
