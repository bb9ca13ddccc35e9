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

import models.ImageModel;
import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class RestPhotoAdapter extends BaseAdapter {
    /**
     * Static and shared by every instance; the constructor replaces it.
     */
    public static LayoutInflater inflater;
    public Context context;
    public ArrayList<ImageModel> items;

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
        final ImageModel item = this.items.get(position);
        // A fresh cell is inflated each call and the recycled view is ignored.
        View inflate = inflater.inflate(R.layout.item_rest_photo, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivPic);
        try {
            // Tested as 28 or below, which is the same split as the scanner adapters' 29-or-above
            // test, written the other way round.
            if (Build.VERSION.SDK_INT <= 28) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.items.get(position).path).placeholder(R.drawable.no_image);
                requestBuilder.centerCrop().into(imageView);
            } else {
                RequestManager requestManager = Glide.with(this.context);
                Uri uri = this.items.get(position).uri;
                // Loads the content Uri as a Drawable
                RequestBuilder<Drawable> requestBuilder = requestManager.load(uri).placeholder(R.drawable.no_image);
                requestBuilder.centerCrop().into(imageView);
            }
        } catch (Exception e) {
            Toast.makeText(this.context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // NEW_TASK lets startActivity run from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        // With a null uri no data, type or read grant is set before startActivity,
                        // so the intent carries only its action and flags.
                        if (RestPhotoAdapter.this.items.get(position).uri != null) {
                            intent.setDataAndType(RestPhotoAdapter.this.items.get(position).uri, "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    } else {
                        // getUriForFile throws IllegalArgumentException for a path outside the
                        // provider's configured roots, and the catch turns that into the toast.
                        intent.setDataAndType(FileProvider.getUriForFile(RestPhotoAdapter.this.context, RestPhotoAdapter.this.context.getPackageName() + ".provider", new File(RestPhotoAdapter.this.items.get(position).path)), "image/*");
                        // The grant lets the receiving app read the provider uri for this launch.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    RestPhotoAdapter.this.context.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(RestPhotoAdapter.this.context, "File Not Supported", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return inflate;
    }

    /**
     * Also replaces the static inflater that every RestPhotoAdapter shares.
     */
    public RestPhotoAdapter(Context context, ArrayList<ImageModel> arrayList) {
        this.items = arrayList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
