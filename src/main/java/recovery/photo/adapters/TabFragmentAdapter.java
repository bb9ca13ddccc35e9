/*
 * Feeds a ViewPager2 with one page per title, each page a RestoredFragment built from its tab
 * position. Here the titles array only sets the page count, and positions 0, 1, 2 and so on go
 * unchanged to RestoredFragment.newInstance.
 */
package recovery.photo.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.photorecoveryapp.Activities.RestoredFragment;

public final class TabFragmentAdapter extends FragmentStateAdapter {
    public String[] titles;

    @Override
    public final int getItemCount() {
        // A null titles array would throw here, so the constructor must get a real array.
        return this.titles.length;
    }

    /**
     * One restored-files tab per title: pictures, videos and audio, in that order.
     */
    @Override
    public final Fragment createFragment(int position) {
        return RestoredFragment.newInstance(position);
    }

    public TabFragmentAdapter(FragmentActivity activity, String[] titles) {
        super(activity);
        this.titles = titles;
    }
}
