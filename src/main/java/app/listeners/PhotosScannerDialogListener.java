/*
 * On click, shows a full-screen AlertDialog whose content is the custom_dialogue_start layout, and
 * wires its btn_Restored view to the Activities package's PhotosScanClickListener, built from the
 * activity and this dialog.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.photorecoveryapp.Activities.Photos_Scanner_Activity;
import com.example.photorecoveryapp.Activities.PhotosScanClickListener;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class PhotosScannerDialogListener implements View.OnClickListener {
    public final Photos_Scanner_Activity activity;

    public void onClick(View view) {
        Photos_Scanner_Activity activity = this.activity;

        androidx.appcompat.app.AlertDialog create = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
        // The fullscreen flag is set on the window before show(), so the dialog opens that way.
        create.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        create.show();
        View inflate = activity.getLayoutInflater().inflate(R.layout.custom_dialogue_start, null);
        // Content is set after show(), once the dialog has built its own layout, so the inflated
        // view replaces that layout.
        create.getWindow().setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.btn_Restored)).setOnClickListener(new PhotosScanClickListener(activity, create));
    }

    public PhotosScannerDialogListener(Photos_Scanner_Activity photos_Scanner_Activity) {
        this.activity = photos_Scanner_Activity;
    }
}
