/*
 * Backs the audio scan results list, drawing one row per AudioItem and flipping that item's
 * selected flag when its row is tapped. Selection is stored on the AudioItem objects in the list
 * the adapter was given. getSelectedItems and getSelectedUris read it back by scanning the whole
 * list in order. After each tap the adapter redraws and writes the selected count and visibility
 * straight into static views on AudioScannerActivity, so those views must exist before any row is
 * clicked.
 */
package recovery.photo.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.photorecoveryapp.Activities.AudioScannerActivity;

import java.util.ArrayList;

import models.AudioItem;
import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class AudioListAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares it and the constructor that ran last sets it; getView needs
     * it set before it runs.
     */
    public static LayoutInflater inflater;
    public ArrayList<AudioItem> items;
    public Context context;

    /**
     * Returns the selected items in list order, or an empty list when items is null. These are the
     * same AudioItem objects, so changing one changes what the adapter draws.
     */
    public final ArrayList<AudioItem> getSelectedItems() {
        ArrayList<AudioItem> arrayList = new ArrayList<>();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).selected) {
                    arrayList.add(this.items.get(i));
                    Log.d("TAGadp", "repairingPictures: " + this.items.get(i).path);
                }
            }
        }
        return arrayList;
    }

    /**
     * Same scan as getSelectedItems, but it collects each selected item's uri field as it stands,
     * a null uri included.
     */
    public final ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> arrayList = new ArrayList<>();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).selected) {
                    arrayList.add(this.items.get(i).uri);
                    Log.d("TAGadp", "repairingPictures: " + this.items.get(i).path);
                }
            }
        }
        return arrayList;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        AudioItem item = this.items.get(position);
        // A fresh row is inflated on every call and the recycled view argument is not used, so no
        // state from an earlier row carries over.
        View inflate = inflater.inflate(R.layout.item_audio, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivPic);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_song_name);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_song_size);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_song_date);
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cbPic);
        // The checkbox serves only as the selection marker: it is visible for selected items and
        // removed from layout otherwise.
        if (item.selected) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        inflate.setTag(viewGroup);
        try {
            Glide.with(this.context).load(this.items.get(position).path).placeholder(R.drawable.ic_sound_bars).centerCrop().into(imageView);
        } catch (Exception e) {
            Toast.makeText(this.context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        textView.setText(this.items.get(position).name);
        // A zero size is shown as 1 MB, so size 0 gives "Size: 1 MB", while size 3 gives "Size: 3
        // MB".
        if (this.items.get(position).size == 0) {
            textView2.setText("Size: 1 MB");
            // Above API 28 the date line is hidden in both size branches; at 28 and below it shows
            // the item's date.
            if (Build.VERSION.SDK_INT > 28) {
                textView3.setVisibility(View.GONE);
            } else {
                textView3.setText("Date: " + this.items.get(position).date);
            }
        } else {
            textView2.setText("Size: " + this.items.get(position).size + " MB");
            if (Build.VERSION.SDK_INT > 28) {
                textView3.setVisibility(View.GONE);
            } else {
                textView3.setText("Date: " + this.items.get(position).date);
            }
        }
        // The whole row is clickable. The flag is flipped first, and notifyDataSetChanged then
        // rebinds every row so the checkbox matches.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view7) {
                if (item.selected) {
                    item.selected = false;
                    AudioListAdapter.this.notifyDataSetChanged();
                    // The count is the bare number, for example "2", with no label.
                    AudioScannerActivity.selectedItemText.setText(AudioListAdapter.this.getSelectedItems().size() + "");
                } else {
                    item.selected = true;
                    AudioListAdapter.this.notifyDataSetChanged();
                    AudioScannerActivity.selectedItemText.setText(AudioListAdapter.this.getSelectedItems().size() + "");
                }
                // With at least one selection the count text and restore button are shown, and
                // with none both are hidden.
                if (AudioListAdapter.this.getSelectedItems().size() > 0) {
                    AudioScannerActivity.selectedItemText.setVisibility(View.VISIBLE);
                    AudioScannerActivity.restoreButton.setVisibility(View.VISIBLE);
                    return;
                }
                AudioScannerActivity.selectedItemText.setVisibility(View.GONE);
                AudioScannerActivity.restoreButton.setVisibility(View.GONE);
            }
        });
        return inflate;
    }

    public AudioListAdapter(Context context, ArrayList<AudioItem> arrayList) {
        this.items = arrayList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        // items must not be null here, while the two selection scans check for null.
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
}
