package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.example.photorecoveryapp.Activities.MainActivity;

public final class DrawerToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public DrawerToggleClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    /**
     * Opens the drawer with gravity 8388611. If the layout has no such drawer, an
     * IllegalArgumentException names that gravity.
     */
    @SuppressLint({"WrongConstant"})
    public void onClick(View view){
        DrawerLayout drawerLayout = activity.drawerLayout;
        View drawer = drawerLayout.e(8388611);
        if (drawer != null) {
            drawerLayout.o(drawer);
        } else {
            throw new IllegalArgumentException(android.support.v4.media.c_2.b("No drawer view found with gravity ").append(DrawerLayout.j(8388611)).toString());
        }


    }
}
