// Stand-in for carouselview's ImageListener (carouselview is not served): fills a page's ImageView.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
