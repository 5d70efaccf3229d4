package com.sky.sickroom.sick.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 科室页面的Fragment数据源，the same paging as MainFragmentMyDoctorAdapter.
 */
public class MainFragmentRoomAdapter extends MainFragmentMyDoctorAdapter {

	public MainFragmentRoomAdapter(FragmentManager fm, ArrayList<Fragment> list) {
		super(fm, list);
	}
}
