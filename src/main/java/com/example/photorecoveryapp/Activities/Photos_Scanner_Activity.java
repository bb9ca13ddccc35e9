/*
 * Shows the photo-recovery scan screen. onCreate finds the views, attaches the scan and restore
 * click listeners, and binds an image grid adapter over photoItems. PhotosScanHandler then reacts
 * to messages: 1000 delivers scan results, 2000 clears every selection, and 3000 shows a running
 * file count. Unlike the audio screen, results reach the grid without filtering. The handler is
 * created on the thread that runs onCreate, so it may update views directly. A banner ad loads
 * only when the application has ads enabled.
 */
package com.example.photorecoveryapp.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PhotosScannerDialogListener;

import com.airbnb.lottie.LottieAnimationView;
import com.example.photorecoveryapp.MyApplication;
import com.kaopiz.kprogresshud.KProgressHUD;

import models.ImageModel;

import ads.banner.BannerAds;

import recovery.photo.adapters.ImageListAdapter;

import java.util.ArrayList;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class Photos_Scanner_Activity extends AppCompatActivity {

    public TextView scanButton;
    public ImageListAdapter adapter;
    /**
     * The list given to the adapter. The handler clears and refills this same object instead of
     * assigning a new list.
     */
    public ArrayList<ImageModel> photoItems = new ArrayList<>();
    /**
     * Static, so these two fields hold the views of the most recently created instance of this
     * activity.
     */
    public static TextView selectedItemText;
    public static LinearLayout restoreButton;
    public PhotosScanHandler handler;
    public GridView gridView;
    public RelativeLayout mainScanLayout;
    public LottieAnimationView scanAnimation;
    public TextView itemsCountText;
    public LinearLayout bannerFrame;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_scanner);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        KProgressHUD hud =new KProgressHUD(this);

        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("Please wait");
        hud.setDetailsLabel("Loading Ad");
        hud.dialog.setCancelable(false);
        hud.dialog.setOnCancelListener(null);
        hud.animationSpeed = 2;
        hud.dimAmount = 0.5f;

        selectedItemText = findViewById(R.id.tv_selected_item);
        restoreButton = findViewById(R.id.btn_restore);
        // Built without a Looper argument, so it binds to the thread running onCreate, which is
        // the main thread.
        handler = new PhotosScanHandler();
        gridView = findViewById(R.id.gvGallery);
        scanAnimation = findViewById(R.id.iv_scan_anim_pic);
        itemsCountText = findViewById(R.id.tvItemspics);
        scanButton = findViewById(R.id.btn_scan_Photos);
        mainScanLayout = findViewById(R.id.rel_mainscan);

        scanButton.setEnabled(true);
        scanButton.setOnClickListener(new PhotosScannerDialogListener(this));
        restoreButton.setOnClickListener(new PhotosRestoreClickListener(this));


        adapter = new ImageListAdapter(this, photoItems);
        gridView.setAdapter(adapter);
        bannerFrame = findViewById(R.id.banner_frame_photo);

        if(MyApplication.getInstance(this).adsEnabled)
            BannerAds.loadBanner(this, bannerFrame);
    }


    public void back(View view) {
        onBackPressed();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on msg.what. For 1000, obj must be an ArrayList of ImageModel, or the cast in the
     * else branch fails. For 3000, obj's text is the count. 2000 uses no payload, and other codes
     * are ignored.
     */
    public final class PhotosScanHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                Log.e("scandata",msg.obj.toString());
                // An empty ArrayList prints as "[]". In that case the count text reports no items
                // and the scan button is re-enabled but hidden; the scan animation and layout stay
                // visible.
                if ("[]".equals(msg.obj.toString())) {
                    scanButton.setEnabled(true);
                    itemsCountText.setText("NO item found");
                    scanButton.setVisibility(View.GONE);
                } else {
                    photoItems.clear();
                    // Every result is taken as is, for example 40 images gives a 40-cell grid. The
                    // scan animation, count text and scan layout are then hidden.
                    photoItems.addAll((ArrayList<ImageModel>) msg.obj);
                    adapter.notifyDataSetChanged();
                    scanAnimation.setVisibility(View.GONE);
                    itemsCountText.setVisibility(View.GONE);
                    scanButton.setEnabled(true);

                    mainScanLayout.setVisibility(View.GONE);
                    Log.d("sizeofarray", "" + photoItems.size());
                }
            } else if (msg.what == 2000) {
                // clear the selection of every item
                if (adapter.items != null) {
                    // Turns every selected flag off in the adapter's own list, then redraws the
                    // grid once.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i).selected) {
                            adapter.items.get(i).selected = false;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (msg.what == 3000) {
                // For example, an obj of 7 shows "7 files found", replacing the previous count.
                itemsCountText.setText(msg.obj.toString() + " files found");

            }
        }
    }
}
