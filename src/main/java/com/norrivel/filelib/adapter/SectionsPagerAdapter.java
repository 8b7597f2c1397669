/*
 * Keeps fragments and their titles in two lists that stay index-aligned because addFragment
 * appends to both. This lets positions map straight to pages and tab labels.
 */
package com.norrivel.filelib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per added fragment, titled as added. FragmentPagerAdapter tags each page
 * "android:switcher:<pager id>:<position>".
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
	public final List<Fragment> fragments = new ArrayList<>();
	public final List<String> titles = new ArrayList<>();

	public SectionsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Pages should be added before the adapter is given to the pager, since getCount reads the
	 * list size.
	 */
	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment is stored under the position's
		// tag.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
