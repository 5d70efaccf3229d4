package com.sky.sickroom.sick.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter of the doctor pages' fragments: one page per fragment of the list, in its order.
 */
public class MainFragmentMyDoctorAdapter extends FragmentPagerAdapter {
	ArrayList<Fragment> list;

	public MainFragmentMyDoctorAdapter(FragmentManager fm, ArrayList<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
