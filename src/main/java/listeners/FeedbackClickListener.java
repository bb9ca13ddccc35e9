/*
 * A click handler bound to one MainActivity, which both resolves the feedback_email string and
 * starts the mailto intent on each click.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.photorecoveryapp.Activities.MainActivity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

/**
 * Opens a mail app addressed to the feedback address from the string resources.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FeedbackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The address is read at click time, so the resources current at that moment decide it.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email))));
    }
}
