/*
 * Runs the home screen. onCreate stores and applies a Hindi locale, shows a promo dialog, and
 * requests a native ad when ads are enabled. It wires the drawer, settings, feedback and four
 * tiles to click listeners, and asks for storage or media permission when none is held.
 * showAdThenOpen uses the static clickCounter and adInterval to choose between loading an
 * interstitial, whose callback gets the progress HUD and the screen type, and calling openScreen
 * at once. openScreen advances the counter and starts the screen for the type. Every permission
 * request uses code 200, which onRequestPermissionsResult checks before acting.
 */
package com.example.photorecoveryapp.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.AudioScanClickListener;
import app.listeners.DocumentScanClickListener;
import app.listeners.DrawerToggleClickListener;
import listeners.FeedbackClickListener;
import app.listeners.InterstitialLoadCallback;
import app.listeners.MainNativeAdLoadedListener;
import app.listeners.PhotoScanClickListener;
import app.listeners.SettingsClickListener;
import app.listeners.VideoScanClickListener;

import com.example.photorecoveryapp.MyApplication;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.kaopiz.kprogresshud.KProgressHUD;

import dialogs.PromoDialog;

import java.util.Locale;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public ImageView menuButton, settingsButton,feedbackButton;
    public LinearLayout photosFolderLayout, videosContactLayout,musicLayout,recoverLayout;
    public NavigationView navigationView;
    /**
     * Static, so the count is shared by every MainActivity instance and survives the activity
     * being recreated in the same process. Only openScreen increments it.
     */
    public static int clickCounter = 0;
    /**
     * Every adInterval-th value of clickCounter, counting from 0, takes the ad path in
     * showAdThenOpen.
     */
    public int adInterval = 3;
    public TemplateView nativeAdView;

    @Override
    public final void onBackPressed() {
        // Back closes an open drawer first, and leaves the activity only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pre.edit();
        // The language code is written under this key on every creation, before the layout is
        // inflated; apply saves it asynchronously.
        editor.putString("Locale.Helper.Selected.Language", "hi");
        editor.apply();

        Context context;
        // From Android N a configuration context is built for the locale. Older versions update
        // the activity's own resources in place and keep this activity as the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = new Locale("hi");
            Locale.setDefault(locale);
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            context = createConfigurationContext(configuration);
        } else {

            Locale locale = new Locale("hi");
            Locale.setDefault(locale);
            Configuration configuration = getResources().getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            context = this;
        }
        context.getResources();
        setContentView(R.layout.activity_main);

        nativeAdView=findViewById(R.id.medium_nativead_layout);

        KProgressHUD hud =new KProgressHUD(this);

        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("Please wait");
        hud.setDetailsLabel("Loading Ad");
        hud.dialog.setCancelable(false);
        hud.dialog.setOnCancelListener(null);
        hud.animationSpeed = 2;
        hud.dimAmount = 0.5f;

        // The promo dialog is built and shown on every creation of this activity, including
        // recreation after a configuration change.
        PromoDialog.Builder promoBuilder=new PromoDialog.Builder (this);
        promoBuilder.ratingStars = 3f;
        promoBuilder.ratingCount = 2;
        promoBuilder.colorIcon = R.color.bg_theme_t4;
        PromoDialog promoDialog=new PromoDialog(this, promoBuilder);

                 promoDialog.show ();



        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // A null tint list removes icon tinting, so menu icons keep their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        menuButton = findViewById(R.id.btn_menu);
        settingsButton = findViewById(R.id.btn_settings);
        photosFolderLayout = findViewById(R.id.cl_photos_folder);
        videosContactLayout = findViewById(R.id.cl_videos_contact);
        navigationView.setItemIconTintList(null);
        musicLayout = findViewById(R.id.cl_photos_music);
        recoverLayout = findViewById(R.id.cl_recover);
        feedbackButton = findViewById(R.id.btn_feedback);

        // The native ad request is sent only when ads are enabled; MainNativeAdLoadedListener
        // receives this activity to handle the loaded ad.
        if(MyApplication.getInstance(this).adsEnabled) {
            AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.getInstance(this).nativeAdUnitId);
            builder.forNativeAd(new MainNativeAdLoadedListener(this));
            AdLoader adLoader = builder.build();
            AdRequest.Builder adbuilder = new AdRequest.Builder();

            AdRequest adRequest =adbuilder.build();
            adLoader.loadAd(adRequest);
        }

        feedbackButton.setOnClickListener(new FeedbackClickListener(this));

        menuButton.setOnClickListener(new DrawerToggleClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        photosFolderLayout.setOnClickListener(new PhotoScanClickListener(this));
        videosContactLayout.setOnClickListener(new VideoScanClickListener(this));
        musicLayout.setOnClickListener(new AudioScanClickListener(this));
        recoverLayout.setOnClickListener(new DocumentScanClickListener(this));


        // With no storage or media permission held, a dialog that cannot be cancelled asks for it.
        // Its button requests the permissions and then dismisses the dialog.
        if (!hasStoragePermissions()) {
            final Dialog dialog2 = new Dialog(this);
            dialog2.setContentView(R.layout.permissionlayout);
            dialog2.setCancelable(false);
            // Width fills the screen and height wraps the content; this is set after
            // setContentView on the dialog.
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog2.findViewById(R.id.btn_permissions).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    requestStoragePermissions();
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }
    }

    /**
     * OK requests the permissions again with the same code 200. Cancel closes the dialog without a
     * further request.
     */
    public final void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setMessage("You need to allow access permissions")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestStoragePermissions();
                    }
                })
                .setNegativeButton("Cancel", null).create().show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is examined. On Android 13 and later that entry is
        // READ_MEDIA_IMAGES, the first permission requested. On a denial from Android M on, the
        // rationale is shown while READ_EXTERNAL_STORAGE is not held.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionRationale();
            }
        }
    }

    public final boolean hasStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // One permission of each pair is enough: images or video from Android 13, and read or
            // write external storage before that.
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public final void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO}, 200);
        } else {
            // Below Android 13 only read access is requested, although hasStoragePermissions also
            // accepts write access alone.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        }
    }

    public static void showAdThenOpen(MainActivity activity, int type) {
        // With adInterval 3, a counter of 0 or 3 takes the ad path, while 1 or 2 opens the screen
        // at once. The counter moves only when openScreen runs.
        if (clickCounter % activity.adInterval == 0) {
            KProgressHUD hud = new KProgressHUD(activity);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setLabel(activity.getString(R.string.please_wait));
            hud.setDetailsLabel(activity.getString(R.string.loading_ad));
            hud.dialog.setCancelable(false);
            hud.dialog.setOnCancelListener(null);


            // The HUD dialog is shown only if it is not already on screen.
            if (!(hud.dialog != null && hud.dialog.isShowing()))
                hud.dialog.show();

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();

            // The load callback receives the activity, the HUD and the screen type.
            InterstitialAd.load(activity, MyApplication.getInstance(activity).interstitialAdUnitId, request, new InterstitialLoadCallback(activity,hud,type));

        } else {
           activity.openScreen(type);
        }
    }

    public final void openScreen(int type){
        // The counter is incremented before the type is checked, so a type of 0, or one outside 1
        // to 4, still counts as a click.
        clickCounter++;
        // screen types start at 1; 0 stands for a missing type
        if (type == 0) {
            // Throwing null raises a NullPointerException, so a type of 0 ends here after the
            // counter has already moved.
            throw null;
        }
        // 1 opens the photo scanner, 2 the restored files, 3 the video scanner and 4 the audio
        // scanner. Any other value starts nothing.
        switch(type){
            case 1:startActivity(new Intent(this, Photos_Scanner_Activity.class));
                break;
            case 2:startActivity(new Intent(this, RestoredActivity.class));
                break;
            case 3:startActivity(new Intent(this, Video_Scaner_Activity.class));
                break;
            case 4:startActivity(new Intent(this, AudioScannerActivity.class));
                break;
        }
    }

    /**
     * Returning false tells NavigationView not to show the tapped item as selected; no drawer item
     * starts an action here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }


}
