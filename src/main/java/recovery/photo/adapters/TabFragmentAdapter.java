package recovery.photo.adapters;

import androidx.fragment.app.q_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 adapter whose page count always equals the number of titles.
 */
public final class TabFragmentAdapter extends FragmentStateAdapter {
    public String[] titles;

    @Override
    public final int getItemCount() {
        return this.titles.length;
    }

    public TabFragmentAdapter(q_2 activity, String[] titles) {
        super(activity);
        this.titles = titles;
    }
}
