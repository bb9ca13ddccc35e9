// Stand-in for carouselview's internal swipe pager (carouselview is not served): a ViewPager with its own page-change listener.
package pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SwipePager extends ViewPager {

    public interface PageChangeListener {
        void pageScrolled(float offset, int position, int offsetPixels);

        void pageSelected(int i);

        void scrollStateChanged(int i);
    }

    public SwipePager(Context context) {
        super(context);
    }

    public SwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Forwards the ViewPager's page-change events to the listener. */
    public void addPageChangeListener(final PageChangeListener listener) {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
                listener.pageScrolled(offset, position, offsetPixels);
            }

            @Override public void onPageSelected(int position) {
                listener.pageSelected(position);
            }

            @Override public void onPageScrollStateChanged(int state) {
                listener.scrollStateChanged(state);
            }
        });
    }
}
