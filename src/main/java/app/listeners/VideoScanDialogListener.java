/*
 * On click, shows a full-screen AlertDialog whose content is the custom_dialogue_start layout, and
 * wires its btn_Restored view to the Activities package's VideoScanClickListener, built from the
 * activity and this dialog.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.photorecoveryapp.Activities.VideoScanClickListener;
import com.example.photorecoveryapp.Activities.Video_Scaner_Activity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class VideoScanDialogListener implements View.OnClickListener {
    public final Video_Scaner_Activity activity;

    public VideoScanDialogListener(Video_Scaner_Activity video_Scaner_Activity) {
        this.activity = video_Scaner_Activity;
    }
    public void onClick(View view) {
        Video_Scaner_Activity activity = this.activity;

        androidx.appcompat.app.AlertDialog create = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
        // The fullscreen flag is set on the window before show(), so the dialog opens that way.
        create.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        create.show();
        View inflate = activity.getLayoutInflater().inflate(R.layout.custom_dialogue_start, null);
        // Content is set after show(), once the dialog has built its own layout, so the inflated
        // view replaces that layout.
        create.getWindow().setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.btn_Restored))
                .setOnClickListener(new VideoScanClickListener(activity, create));
    }
}
