/*
 * Backs the video scan results, one VideoItem per cell, using the same adapter_image layout and
 * view ids as the image list. Tapping a thumbnail flips that item's selected flag and redraws. It
 * then writes the count with the label " items selected" into Video_Scaner_Activity's static text
 * and shows or hides the restore button. The bare count is stored as a string in the static
 * selectedLabel. Selection lives on the VideoItem objects, and getSelectedItems returns them by a
 * full scan.
 */
package recovery.photo.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.example.photorecoveryapp.Activities.Video_Scaner_Activity;

import java.util.ArrayList;

import models.VideoItem;
import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class VideoListAdapter extends BaseAdapter {
    /**
     * The last selected count as text, for example "3". It is null until the first tap and shared
     * by every instance.
     */
    public static String selectedLabel;
    /**
     * Static and shared by every instance; each constructor call replaces it.
     */
    public static LayoutInflater inflater = null;
    public Context context;
    public ArrayList<VideoItem> items;

    public VideoListAdapter(Context context, ArrayList<VideoItem> arrayList) {
        this.items = arrayList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Returns the selected items in list order, or an empty list when items is null. These are the
     * adapter's own objects, not copies.
     */
    public final ArrayList<VideoItem> getSelectedItems() {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        if (this.items != null) {
            int i = 0;
            while (i < this.items.size()) {
                if (this.items.get(i).selected) {
                    arrayList.add(this.items.get(i));
                }
                i++;
            }
        }
        return arrayList;
    }

    @Override
    public final int getCount() {
        // items must not be null here, while getSelectedItems checks for null.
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
        final VideoItem item = this.items.get(position);
        // Reuses the image cell layout, so ivPic and cbPic are the same ids the image list uses.
        View inflate = inflater.inflate(R.layout.adapter_image, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivPic);
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cbPic);
        // The checkbox is shown only for selected items.
        if (item.selected) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        inflate.setTag(viewGroup);
        try {
            // Above API 28 the thumbnail comes from the content uri; at 28 and below it comes from
            // the file path.
            if (Build.VERSION.SDK_INT > 28) {
                RequestManager requestManager = Glide.with(this.context);
                Uri uri = this.items.get(position).uri;
                // Loads the content Uri as a Drawable
                RequestBuilder<Drawable> requestBuilder = requestManager.load(uri).placeholder(R.drawable.no_image);
                requestBuilder.centerCrop().into(imageView);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.items.get(position).path).placeholder(R.drawable.no_image);
                requestBuilder.centerCrop().into(imageView);
            }
        } catch (Exception e) {
            Toast.makeText(this.context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view4) {
                if (item.selected) {
                    item.selected = false;
                    VideoListAdapter.this.notifyDataSetChanged();
                    // The count is followed by a fixed label, so two selections show "2 items
                    // selected" and one shows "1 items selected".
                    Video_Scaner_Activity.selectedItemText.setText(VideoListAdapter.this.getSelectedItems().size() + " items selected");
                } else {
                    item.selected = true;
                    VideoListAdapter.this.notifyDataSetChanged();
                    Video_Scaner_Activity.selectedItemText.setText(VideoListAdapter.this.getSelectedItems().size() + " items selected");
                }
                // getSelectedItems is called again after the flag change, so selectedLabel holds
                // the new count without the label.
                VideoListAdapter.selectedLabel = String.valueOf(VideoListAdapter.this.getSelectedItems().size());
                // One or more selections show the count and the restore button, and zero hides
                // both.
                if (VideoListAdapter.this.getSelectedItems().size() > 0) {
                    Video_Scaner_Activity.selectedItemText.setVisibility(View.VISIBLE);
                    Video_Scaner_Activity.restoreButton.setVisibility(View.VISIBLE);
                } else {
                    Video_Scaner_Activity.selectedItemText.setVisibility(View.GONE);
                    Video_Scaner_Activity.restoreButton.setVisibility(View.GONE);
                }
            }
        });
        return inflate;
    }
}
