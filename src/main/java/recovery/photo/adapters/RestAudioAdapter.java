/*
 * Shows restored audio files as read-only rows with an icon, name, size and date, and keeps no
 * selection state. All binding runs inside one try block. If any step throws, a toast shows the
 * message and the row is returned with only the fields set before the failure.
 */
package recovery.photo.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import models.AudioItem;
import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class RestAudioAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<AudioItem> items;
    /**
     * Held on each instance, unlike the static inflater in the scanner adapters.
     */
    public LayoutInflater inflater = null;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is not used.
        View inflate = this.inflater.inflate(R.layout.item_rest_audio, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivaudio);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_song_name);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_song_size);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_song_date);
        try {
            Glide.with(this.context).load(this.items.get(position).path).placeholder(R.drawable.ic_sound_bars).centerCrop().into(imageView);
            textView.setText(this.items.get(position).name);
            // Unlike the scanner list, zero is shown as it is, "Size: 0 MB".
            textView2.setText("Size: " + this.items.get(position).size + " MB");
            // Above API 28 the date is hidden; otherwise it is shown after "Date: ".
            if (Build.VERSION.SDK_INT > 28) {
                textView3.setVisibility(View.GONE);
            } else {
                textView3.setText("Date: " + this.items.get(position).date);
            }
            // The icon gets a listener with no effect.
            imageView.setOnClickListener(new NoOpClickListener());
        } catch (Exception e) {
            Toast.makeText(this.context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return inflate;
    }

    public RestAudioAdapter(Context context, ArrayList<AudioItem> arrayList) {
        this.items = arrayList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
