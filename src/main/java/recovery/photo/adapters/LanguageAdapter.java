/*
 * Shows a RecyclerView of languages with one entry highlighted at a time and passes the
 * highlighted entry's code to LanguageActivity. Each row gets a LanguageClickListener that moves
 * the selection and refreshes. The rebind then paints the selected row with one background and the
 * others with another. Binding a selected row maps its displayed name to a code and writes that
 * code to the activity's languageCode field, so the callback must be a LanguageActivity.
 */
package recovery.photo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.photorecoveryapp.LanguageActivity;

import java.util.ArrayList;
import java.util.List;

import callbacks.LanguageCallback;
import models.LanguageModel;
import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<LanguageModel> languages;
    public Context context;
    public LanguageCallback callback;

    @Override
    public final int getItemCount() {
        return this.languages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String string;
        String code;
        // The cast holds because onCreateViewHolder only ever creates LanguageViewHolder.
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        LanguageModel language = this.languages.get(position);
        viewHolder.name.setText(language.name);
        // A new listener is made on each bind, fixed to this bind's position.
        viewHolder.container.setOnClickListener(new LanguageClickListener(this, position));
        if (language.selected) {
            viewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.shape_language_resourcefile));
            string = viewHolder.name.getText().toString();
            // The cast means any LanguageCallback other than LanguageActivity throws
            // ClassCastException once a selected row binds.
            LanguageActivity activity = (LanguageActivity) this.callback;
            // Matching uses the displayed text exactly and is case-sensitive. English gives "en",
            // French "fr", Urdu "ur", Hindi "hi" and Bangla "bn".
            if (!string.equals("English")) {
                if (string.equals("French")) {
                    code = "fr";
                }
                else if (string.equals("Urdu")) {
                    code = "ur";
                }
                else if (string.equals("Hindi")) {
                    code = "hi";
                }
                else if (string.equals("Bangla")) {
                    code = "bn";
                }
                else {
                    // An unrecognised name returns early, after the background is set, and leaves
                    // languageCode at its previous value.
                    return;
                }
            }
            else {
                code = "en";
            }
            // Runs on every bind of the selected row, so the field follows whichever entry is
            // highlighted.
            activity.languageCode = code;
        }
        else {
            viewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.shape_language_unselect));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        return new LanguageViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_resourcefile, viewGroup, false));
    }

    public LanguageAdapter(ArrayList<LanguageModel> arrayList, Context context, LanguageCallback callback) {
        this.languages = arrayList;
        this.context = context;
        this.callback = callback;
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RelativeLayout container;

        public LanguageViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.lan_item);
            this.container = (RelativeLayout) view.findViewById(R.id.container_item);
        }
    }
}
