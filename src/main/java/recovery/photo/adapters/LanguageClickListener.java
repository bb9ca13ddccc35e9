/*
 * Makes the tapped language the only selected one: it clears every model's flag, sets the flag at
 * its stored position and asks the adapter to rebind, and that rebind also writes the new code to
 * the activity.
 */
package recovery.photo.adapters;

import android.view.View;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i;
        for (i = 0; i < this.adapter.languages.size(); ++i) {
            this.adapter.languages.get(i).selected = false;
        }
        // Set after the loop, so this entry is the only one left true.
        this.adapter.languages.get(this.position).selected = true;
        this.adapter.notifyDataSetChanged();
    }
}
