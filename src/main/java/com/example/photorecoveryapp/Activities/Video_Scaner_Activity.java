/*
 * Screen for scanning and choosing videos, with a grid backed by VideoListAdapter over the videos
 * list, a scan button, a restore button and a Lottie scan animation. Both buttons get listeners
 * built with this activity. Background results come back through ScanHandler, which switches on
 * the message codes 1000, 2000 and 3000. restoreButton and selectedItemText are static, so they
 * refer to the views of the most recently created instance.
 */
package com.example.photorecoveryapp.Activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.VideoScanDialogListener;
import app.listeners.VideoScanStartClickListener;

import ads.banner.BannerAds;

import com.airbnb.lottie.LottieAnimationView;
import com.example.photorecoveryapp.MyApplication;

import models.VideoItem;

import recovery.photo.adapters.VideoListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class Video_Scaner_Activity extends AppCompatActivity {
    public static LinearLayout restoreButton;
    public TextView scanPhotosButton;
    public static TextView selectedItemText;
    public TextView itemsCountText;
    public GridView videoGrid;
    public VideoListAdapter adapter;
    public RelativeLayout mainScanLayout;
    public LottieAnimationView scanAnimation;
    public ScanHandler handler;
    /**
     * The adapter is built on this same list, so the handler changes it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public LinearLayout bannerFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_scaner);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        selectedItemText = (TextView) findViewById(R.id.tv_selected_item);
        restoreButton = (LinearLayout) findViewById(R.id.btn_restore);
        scanPhotosButton = (TextView) findViewById(R.id.btn_scan_Photos);
        mainScanLayout = (RelativeLayout) findViewById(R.id.rel_mainscan);
        // Created with no looper argument on the main thread in onCreate, so it binds to the main
        // looper and handleMessage may update views.
        handler = new ScanHandler();
        videoGrid = (GridView) findViewById(R.id.gvVideos);
        adapter = new VideoListAdapter(this, videos);
        videoGrid.setAdapter(adapter);
        itemsCountText = (TextView) findViewById(R.id.tvItems);
        scanAnimation = (LottieAnimationView) findViewById(R.id.iv_start_scan_anim);
        scanPhotosButton.setEnabled(true);
        scanPhotosButton.setOnClickListener(new VideoScanDialogListener(this));
        restoreButton.setOnClickListener(new VideoScanStartClickListener(this));
        bannerFrame = (LinearLayout) findViewById(R.id.banner_frame_video);
        if (MyApplication.getInstance(this).adsEnabled) {
            BannerAds.loadBanner(this, bannerFrame);
        }
    }
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main looper, and message.what selects the action. 1000 delivers the scan result
     * list in obj. 2000 clears every item's selected flag. 3000 carries a running file count in
     * obj. Any other code is ignored.
     */
    public final class ScanHandler extends Handler {
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            View view;
            super.handleMessage(message);
            int i = message.what;
            if (i == 1000) {
                String obj = message.obj.toString();
                // An empty result list prints as "[]"
                if ("[]".equals(obj)) {
                    scanAnimation.pauseAnimation();
                    scanPhotosButton.setEnabled(true);
                    itemsCountText.setText("NO item found");
                    view = scanPhotosButton;
                } else {
                    videos.clear();
                    // Clearing first means a repeat scan replaces the old results instead of
                    // adding to them; the raw cast expects obj to be the result ArrayList.
                    videos.addAll((ArrayList) message.obj);
                    adapter.notifyDataSetChanged();
                    scanAnimation.setVisibility(View.GONE);
                    scanPhotosButton.setEnabled(true);
                    itemsCountText.setVisibility(View.GONE);
                    view = mainScanLayout;
                }
                // This hides the scan button when nothing was found, or the main scan layout when
                // results arrived so the grid can show.
                view.setVisibility(View.GONE);
            } else if (i == 2000) {
                // This only deselects items and keeps them in the list; the null check covers an
                // adapter that has no items list.
                if (adapter.items != null) {
                    for (int i2 = 0; i2 < adapter.items.size(); i2++) {
                        if (adapter.items.get(i2).selected) {
                            adapter.items.get(i2).selected = false;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (i == 3000) {
                // For example, an obj of 42 displays "42 files found".
                itemsCountText.setText(message.obj.toString() + " files found");
            }
        }
    }
    /**
     * Builds and shows a non-cancelable, full-width dialog with str in totalscan_files and an OK
     * button that dismisses it through DialogDismissListener. The returned dialog is already
     * showing. The 50-pixel inset around a transparent background keeps it away from the screen
     * edges.
     */
    public final Dialog showScanCompleteDialog(Context context, String str) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.scanner_complete_dialog_layout);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        Button buttonScan = (Button) (dialog.findViewById(R.id.ok_btn_id));
        buttonScan.setOnClickListener(new DialogDismissListener(dialog));
        TextView textView = (TextView) dialog.findViewById(R.id.totalscan_files);
        textView.setText(str);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 50);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
        return dialog;
    }
}
