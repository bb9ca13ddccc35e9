/*
 * Starts restoring the videos currently selected in the activity's adapter. A VideoRestoreTask
 * gets the selection and the activity's handler, and the shared selection label is reset to the
 * zero-count text. The selection is then logged, and the scan complete dialog is shown with
 * VideoListAdapter.selectedLabel.
 */
package app.listeners;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.example.photorecoveryapp.Activities.Video_Scaner_Activity;

import app.media.VideoRestoreTask;
import models.VideoItem;
import recovery.photo.adapters.VideoListAdapter;

import java.util.ArrayList;

public final class VideoScanStartClickListener implements View.OnClickListener {
    public final Video_Scaner_Activity activity;

    public VideoScanStartClickListener(Video_Scaner_Activity video_Scaner_Activity) {
        this.activity = video_Scaner_Activity;
    }

    public void onClick(View view) {

        // Both branches run the same steps; on SDK levels above 28 the label is passed through
        // toString() first.
        if (Build.VERSION.SDK_INT > 28) {

            ArrayList<VideoItem> selectedItems = activity.adapter.getSelectedItems();
            new VideoRestoreTask(activity, selectedItems, activity.handler).execute(new String[0]);

            Video_Scaner_Activity.selectedItemText.setText("0 items selected");

            // The adapter is queried again after the task has been started, so the log shows the
            // selection as it stands at this point.
            Log.d("selectedItem", this.activity.adapter.getSelectedItems().toString());
            activity.showScanCompleteDialog(this.activity, VideoListAdapter.selectedLabel.toString());

        } else {

            ArrayList<VideoItem> selectedItems = activity.adapter.getSelectedItems();
            new VideoRestoreTask(activity, selectedItems, activity.handler).execute(new String[0]);

            Video_Scaner_Activity.selectedItemText.setText("0 items selected");
            Log.d("selectedItem", this.activity.adapter.getSelectedItems().toString());
            activity.showScanCompleteDialog(this.activity, VideoListAdapter.selectedLabel);

        }

    }
}
