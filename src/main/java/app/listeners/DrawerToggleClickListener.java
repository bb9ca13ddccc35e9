package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.photorecoveryapp.Activities.MainActivity;

public final class DrawerToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public DrawerToggleClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    /**
     * Opens the drawer at GravityCompat.START. If the layout has no such drawer, an
     * IllegalArgumentException names that gravity.
     */
    @SuppressLint({"WrongConstant"})
    public void onClick(View view){
        DrawerLayout drawerLayout = activity.drawerLayout;
        drawerLayout.openDrawer(GravityCompat.START);


    }
}
