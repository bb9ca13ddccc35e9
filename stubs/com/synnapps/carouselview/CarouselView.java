// Stand-in for carouselview's CarouselView (carouselview is not served): a frame holding a ViewPager of ImageView pages.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages come only from the ImageListener. In this stub the carousel neither slides on its own nor
 * draws a page indicator, unlike the carouselview library, which auto-plays and shows indicator
 * dots.
 */
public class CarouselView extends FrameLayout {
    public final ViewPager x;
    private int pageCount;
    private ImageListener imageListener;
    private final SparseArray<ImageView> pages = new SparseArray<>();

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override public int getCount() { return pageCount; }

        @Override public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageListener != null) imageListener.setImageForPosition(position, image);
            container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.put(position, image);
            return image;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pages.remove(position);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        x = new ViewPager(context);
        x.setId(View.generateViewId());
        x.setAdapter(adapter);
        addView(x, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageCount(int count) {
        pageCount = count;
        adapter.notifyDataSetChanged();
    }

    /** Fills the pages already made, and every page made later, through the listener. */
    public void setImageListener(ImageListener listener) {
        imageListener = listener;
        if (listener == null) return;
        for (int i = 0; i < pages.size(); i++) listener.setImageForPosition(pages.keyAt(i), pages.valueAt(i));
    }
}
