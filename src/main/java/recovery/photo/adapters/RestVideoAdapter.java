package recovery.photo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

import models.VideoItem;
import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class RestVideoAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<VideoItem> items;
    /**
     * Held on each instance and set only in the constructor.
     */
    public LayoutInflater inflater = null;

    public RestVideoAdapter(Context context, ArrayList<VideoItem> arrayList) {
        this.items = arrayList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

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
        final VideoItem item = this.items.get(position);
        // Inflated fresh for each position and the recycled view is ignored.
        View inflate = this.inflater.inflate(R.layout.item_rest_videos, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivVid);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.imgv_play);
        try {
            // Above 28 is the same test as the click handler's 29 or above, so the thumbnail and
            // the player always get the same source.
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
        // Only the play icon takes clicks.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view4) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // NEW_TASK is what allows starting an activity from a plain context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        // setDataAndType also accepts a null uri, and then the intent carries only
                        // the type.
                        intent.setDataAndType(RestVideoAdapter.this.items.get(position).uri, "video/*");
                    } else {
                        // getUriForFile throws for a path outside the provider's roots, and the
                        // catch below shows the toast.
                        intent.setDataAndType(FileProvider.getUriForFile(RestVideoAdapter.this.context, RestVideoAdapter.this.context.getPackageName() + ".provider", new File(RestVideoAdapter.this.items.get(position).path)), "video/*");
                    }
                    // Read permission is granted on both paths. The photo adapter, by
                    // contrast, adds it only when it sets data.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    RestVideoAdapter.this.context.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(RestVideoAdapter.this.context, "File Not Supported", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return inflate;
    }
}
