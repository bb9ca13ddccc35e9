/*
 * Builds its whole view in the constructor from a filled Builder, so builder fields changed
 * afterwards have no effect on a dialog already made.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.listeners.DialogCloseClickListener;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

/**
 * A rating prompt: an icon in the builder's colour, its star rating and rating count, and a close
 * button.
 */
public class PromoDialog extends Dialog {

    public PromoDialog(Context context, Builder builder) {
        super(context);
        // The no-title feature must be requested before setContentView, because Android rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_promo);
        // ContextCompat.getColor treats colorIcon as a resource id, and an id with no colour
        // behind it throws Resources.NotFoundException.
        findViewById(R.id.iv_promo_icon).setBackgroundColor(ContextCompat.getColor(context, builder.colorIcon));
        ((RatingBar) findViewById(R.id.rating_promo)).setRating(builder.ratingStars);
        ((TextView) findViewById(R.id.tv_rating_count)).setText(String.valueOf(builder.ratingCount));
        // The close button is wired through DialogCloseClickListener, which receives this dialog.
        findViewById(R.id.btn_promo_close).setOnClickListener(new DialogCloseClickListener(this));
    }

    /**
     * A plain holder of values. Its context is stored, but the dialog uses the context passed to
     * its own constructor.
     */
    public static class Builder {
        public final Context context;
        public float ratingStars;
        public int ratingCount;
        /** A colour resource id. */
        public int colorIcon;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
