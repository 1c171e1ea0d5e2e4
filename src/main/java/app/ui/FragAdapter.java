package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the tab host: one fragment a tab, in the order of the list.
 */
public class FragAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    /**
     * The list is kept, not copied; getCount and getItem read it live, so its order is the tab
     * order.
     */
    public FragAdapter(List<Fragment> fragments, FragmentManager manager) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
