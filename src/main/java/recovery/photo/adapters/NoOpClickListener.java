/*
 * A click listener whose onClick does nothing, so the view takes the click with no effect.
 */
package recovery.photo.adapters;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
