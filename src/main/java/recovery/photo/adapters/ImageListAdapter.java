/*
 * Backs the image scan results, one ImageModel per cell, where tapping a thumbnail flips that
 * model's selected flag. Selection is held on the models themselves, and getSelectedUris and
 * getSelectedItems recover it by a full scan in list order. Each tap redraws the adapter and
 * updates the static count text and restore button on Photos_Scanner_Activity, which must be set
 * up beforehand. The constructor keeps the caller's list rather than a copy, so later changes to
 * that list appear on the next redraw.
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
import com.example.photorecoveryapp.Activities.Photos_Scanner_Activity;

import java.util.ArrayList;

import models.ImageModel;
import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class ImageListAdapter extends BaseAdapter {
    /**
     * Static and shared by every instance; each constructor call replaces it.
     */
    public static LayoutInflater inflater;
    public ArrayList<ImageModel> items;
    public Context context;

    /**
     * Returns the uri of each selected model in list order, or an empty list when items is null.
     */
    public final ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> arrayList = new ArrayList<>();
        if (this.items != null) {
            int i = 0;
            while (i < this.items.size()) {
                if (this.items.get(i).selected) {
                    arrayList.add(this.items.get(i).uri);
                }
                i++;
            }
        }
        return arrayList;
    }

    /**
     * Same scan as getSelectedUris but returns the models themselves, so changes to them change
     * the adapter's data.
     */
    public final ArrayList<ImageModel> getSelectedItems() {
        ArrayList<ImageModel> arrayList = new ArrayList<>();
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
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ImageModel item = this.items.get(position);
        // Inflates a new cell on every call and ignores the recycled view.
        View inflate = inflater.inflate(R.layout.adapter_image, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivPic);
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cbPic);
        // The checkbox is visible only for selected models.
        if (item.selected) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        inflate.setTag(viewGroup);
        try {
            // From API 29 the thumbnail is loaded from the content uri, and older versions load it
            // from the file path. no_image is the placeholder in both branches.
            if (Build.VERSION.SDK_INT >= 29) {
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
        // Only the thumbnail takes clicks here, not the whole cell as in the audio list.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view4) {
                if (item.selected) {
                    item.selected = false;
                    ImageListAdapter.this.notifyDataSetChanged();
                    // The count is taken from getSelectedUris and shown as a bare number, for
                    // example "3".
                    Photos_Scanner_Activity.selectedItemText.setText(ImageListAdapter.this.getSelectedUris().size() + "");
                } else {
                    item.selected = true;
                    ImageListAdapter.this.notifyDataSetChanged();
                    Photos_Scanner_Activity.selectedItemText.setText(ImageListAdapter.this.getSelectedUris().size() + "");
                }
                // The list is scanned again after the change, so the visibility follows the new
                // count: one or more shows the text and button, zero hides both.
                if (ImageListAdapter.this.getSelectedUris().size() > 0) {
                    Photos_Scanner_Activity.selectedItemText.setVisibility(View.VISIBLE);
                    Photos_Scanner_Activity.restoreButton.setVisibility(View.VISIBLE);
                } else {
                    Photos_Scanner_Activity.selectedItemText.setVisibility(View.GONE);
                    Photos_Scanner_Activity.restoreButton.setVisibility(View.GONE);
                }
            }
        });
        return inflate;
    }

    public ImageListAdapter(Context context, ArrayList<ImageModel> arrayList) {
        this.items = arrayList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        // items must not be null here, while the selection scans check for null.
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
