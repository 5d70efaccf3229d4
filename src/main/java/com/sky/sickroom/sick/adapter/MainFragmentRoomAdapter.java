package com.sky.sickroom.sick.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Adapter of the department page's fragments, the same paging as MainFragmentMyDoctorAdapter.
 */
public class MainFragmentRoomAdapter extends MainFragmentMyDoctorAdapter {

	public MainFragmentRoomAdapter(FragmentManager fm, ArrayList<Fragment> list) {
		super(fm, list);
	}
}
