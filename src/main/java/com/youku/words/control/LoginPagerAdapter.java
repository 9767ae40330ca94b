package com.youku.words.control;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Presents the activity's fragmentModels array as pager pages, reading it on each call so a
 * position's title and fragment come from the same entry.
 */
class LoginPagerAdapter extends FragmentPagerAdapter
{
    final LoginRegisterActivity activity;
	public LoginPagerAdapter(LoginRegisterActivity activity, FragmentManager fragmentManager) {
	    super(fragmentManager);
	    this.activity = activity;
	}
	@Override
	public int getCount() {
		// A null array gives zero pages, so the pager then asks for no titles or items.
		return activity.fragmentModels == null ? 0 : activity.fragmentModels.length;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return activity.fragmentModels[position].title;
	}
	@Override
	public Fragment getItem(int position) {
		return activity.fragmentModels[position].fragment;
	}
}
