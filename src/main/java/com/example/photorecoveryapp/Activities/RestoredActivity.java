/*
 * Shows restored items in three tabs titled pictures, videos and audio, using string resources and
 * a TabFragmentAdapter on a ViewPager2. TabLayoutMediator links the tab strip to the pager, with
 * CrashReportSubmitCallback as its tab configuration callback. A banner is loaded into bannerFrame
 * only when ads are enabled.
 */
package com.example.photorecoveryapp.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.listeners.CrashReportSubmitCallback;

import ads.banner.BannerAds;

import com.example.photorecoveryapp.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import recovery.photo.adapters.TabFragmentAdapter;

import androidx.appcompat.app.AppCompatActivity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class RestoredActivity extends AppCompatActivity {
    public String[] tabTitles;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public LinearLayout bannerFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restored);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The order of this array sets the tab order, and the adapter receives the same array.
        tabTitles = new String[]{getResources().getString(R.string.pictures), getResources().getString(R.string.videos), getResources().getString(R.string.audio)};
        tabLayout = findViewById(R.id.tablayout);
        bannerFrame = findViewById(R.id.banner_frame);
        if (MyApplication.getInstance(this).adsEnabled) {
            BannerAds.loadBanner(this, bannerFrame);
        }
        viewPager = findViewById(R.id.viewpagerrestore);
        viewPager.setAdapter(new TabFragmentAdapter(this, tabTitles));
        // attach must run after setAdapter, because TabLayoutMediator builds its tabs from the
        // pager's adapter and throws if none is set.
        new TabLayoutMediator(tabLayout, viewPager, new CrashReportSubmitCallback(this)).attach();
    }
    /**
     * Takes a View so it can serve as a click handler; it simply defers to onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
