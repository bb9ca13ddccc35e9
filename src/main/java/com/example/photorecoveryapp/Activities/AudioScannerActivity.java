/*
 * Shows the audio-recovery scan screen. onCreate finds the views, attaches the scan and restore
 * click listeners, and binds a grid adapter over audioItems. AudioScanHandler then updates the
 * screen as messages arrive: 1000 delivers scan results, which are narrowed to paths containing
 * ".mp3" before the grid refreshes; 2000 clears every selection; 3000 shows a running file count.
 * The handler is created on the thread that runs onCreate, so its messages are processed there and
 * can touch the views directly. A banner ad loads only when the application has ads enabled.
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

import app.listeners.AudioScanDialogListener;

import com.airbnb.lottie.LottieAnimationView;
import com.example.photorecoveryapp.MyApplication;
import com.kaopiz.kprogresshud.KProgressHUD;

import models.AudioItem;

import ads.banner.BannerAds;

import recovery.photo.adapters.AudioListAdapter;

import java.util.ArrayList;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class AudioScannerActivity extends AppCompatActivity {

    public TextView scanButton;
    public AudioListAdapter adapter;
    /**
     * The list given to the adapter. The handler clears and refills this same object instead of
     * assigning a new list, so the reference handed to the adapter stays current.
     */
    public ArrayList<AudioItem> audioItems = new ArrayList<>();
    /**
     * Static, so these two fields hold the views of the most recently created instance of this
     * activity.
     */
    public static TextView selectedItemText;
    public static LinearLayout restoreButton;
    public AudioScanHandler handler;
    public GridView gridView;
    public RelativeLayout mainScanLayout;
    public LottieAnimationView scanAnimation;
    public TextView itemsCountText,noDataText;
    public LinearLayout bannerFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_scanner);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        selectedItemText = findViewById(R.id.tv_selected_item);
        restoreButton = findViewById(R.id.btn_restore);
        // Built without a Looper argument, so it binds to the thread running onCreate, which is
        // the main thread.
        handler = new AudioScanHandler();
        gridView = findViewById(R.id.gvGallery);
        scanAnimation = findViewById(R.id.iv_start_scan_anim);
        noDataText = findViewById(R.id.tv_nodatafound);
        itemsCountText = findViewById(R.id.tvItems);
        scanButton = findViewById(R.id.btn_scan_Photos);
        mainScanLayout = findViewById(R.id.rel_mainscan);

        scanButton.setEnabled(true);
        scanButton.setOnClickListener(new AudioScanDialogListener(this));
        restoreButton.setOnClickListener(new AudioRestoreClickListener(this));

        adapter = new AudioListAdapter(this,audioItems);
        gridView.setAdapter(adapter);
        bannerFrame = findViewById(R.id.banner_frame_audio);

        // The banner loads only when ads are enabled; otherwise bannerFrame keeps its layout
        // contents.
        if(MyApplication.getInstance(this).adsEnabled)
            BannerAds.loadBanner(this,bannerFrame);

        KProgressHUD hud =new KProgressHUD(this);

        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("Please wait");
        hud.setDetailsLabel("Loading Ad");
        hud.dialog.setCancelable(false);
        hud.dialog.setOnCancelListener(null);
        hud.animationSpeed = 2;
        hud.dimAmount = 0.5f;

    }


    public void back(View view) {
        onBackPressed();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on msg.what. For 1000, obj must be an ArrayList of AudioItem, or the cast in the
     * else branch fails. For 3000, obj's text is the file count. 2000 uses no payload, and other
     * codes are ignored.
     */
    public final class AudioScanHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                // An empty ArrayList prints as "[]", so this string test catches a scan that found
                // nothing. The animation pauses, the count text reports no items, the scan button
                // is hidden, and the grid stays empty.
                if ("[]".equals(msg.obj.toString())) {
                    scanAnimation.pauseAnimation();
                    itemsCountText.setText("NO item found");
                    scanButton.setVisibility(View.GONE);
                } else {
                    Log.d("messageinfo", msg.obj.toString());
                    ArrayList<AudioItem> myitems = new ArrayList<>();
                    myitems.addAll((ArrayList<AudioItem>) msg.obj);
                    audioItems.clear();
                    for (int i=0;i<myitems.size();i++) {
                        // This is a substring test, not a suffix test. "/Music/song.mp3" and
                        // "/Music/song.mp3.bak" pass, while "/Music/clip.wav" is dropped. Each
                        // kept entry is rebuilt with the same uri, path and selected flag.
                        if (myitems.get(i).path.contains(".mp3")) {
                            audioItems.add(new AudioItem(myitems.get(i).uri, myitems.get(i).path, myitems.get(i).selected));
                        }
                    }
                    // Both outcomes hide the scan animation, the count text and the scan layout.
                    // Only an empty filtered list shows the no-data text, for example when every
                    // result was a .wav file.
                    if (audioItems.size() > 0){
                        adapter.notifyDataSetChanged();
                        scanAnimation.setVisibility(View.GONE);
                        itemsCountText.setVisibility(View.GONE);
                        mainScanLayout.setVisibility(View.GONE);
                        Log.d("sizeofarray", "" + audioItems.size());
                    }else {
                        scanAnimation.setVisibility(View.GONE);
                        itemsCountText.setVisibility(View.GONE);
                        mainScanLayout.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
            } else if (msg.what == 2000) {
                // clear the selection of every item
                if (adapter.items != null) {
                    // Turns every selected flag off in the adapter's own list. Items that are
                    // already unselected are left as they are, and the grid redraws once
                    // afterwards.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i).selected) {
                            adapter.items.get(i).selected = false;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (msg.what == 3000) {
                // For example, an obj of 12 shows "12 files found". The text is replaced on each
                // 3000 message.
                itemsCountText.setText(msg.obj.toString() + " files found");
            }
        }
    }
}
