/*
 * FragmentPagerAdapter over lists the caller supplies, used as given and not copied here.
 * fragments and titles must have the same length, and the pager has to be notified if either one
 * changes after it is set up.
 */
package cn.com.solbevel.pajx_spp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; titles[i] is the tab title of fragments.get(i).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // The lazy-loading fragments learn that they are shown through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException when titles is shorter than fragments.
        return titles[position];
    }
}
