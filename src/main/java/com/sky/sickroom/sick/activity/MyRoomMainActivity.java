/*
 * Shows a two-page ViewPager for a department: page 0 holds MyRoomLeftFragment and page 1 holds
 * MyRoomRightFragment. The user switches pages with two buttons or by swiping. The field page
 * tracks the shown index, and changeBackground highlights the matching button. The title shows
 * AppStore.departmentname, and the right title text opens SearchActivity. Each onResume has the
 * left fragment load through getKPDepartment, handing it the right fragment. A tap on the right
 * button loads users for AppStore.departmentKey.
 */
package com.sky.sickroom.sick.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.MainFragmentRoomAdapter;
import com.sky.sickroom.sick.fragment.MyRoomLeftFragment;
import com.sky.sickroom.sick.fragment.MyRoomRightFragment;
import com.sky.sickroom.sick.state.AppStore;

import java.util.ArrayList;

public class MyRoomMainActivity extends FragmentActivity implements
		View.OnClickListener, TextWatcher {
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	ViewPager viewPager;
	private Button left_btn;
	private Button right_btn;
	private EditText room_et;
	ArrayList<Fragment> list = new ArrayList<Fragment>();
	MyRoomLeftFragment leftFragment;
	MyRoomRightFragment rightFragment;
	/**
	 * Index of the visible page, 0 for the left fragment and 1 for the right; it starts at 0, so
	 * initview opens the left page.
	 */
	int page = 0;
	int currentFragmentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_my_room_main);
		findview();
		initview();
		initdata();
		addlistener();
	}

	/**
	 * Treats the two buttons as a toggle: the selected one gets its "click" drawable and the other
	 * its "normal" one; values other than 0 and 1 change nothing.
	 */
	private void changeBackground(int num) {
		switch (num) {
		case 0:
			left_btn.setBackgroundResource(R.drawable.my_doctor_left_click);
			right_btn.setBackgroundResource(R.drawable.my_doctor_right_normal);
			break;
		case 1:
			left_btn.setBackgroundResource(R.drawable.my_doctor_left_normal);
			right_btn.setBackgroundResource(R.drawable.my_doctor_right_click);
			break;

		default:
			break;
		}

	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		left_btn.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		// Swiping keeps page and the button backgrounds in step but, unlike the right-button tap,
		// does not call getYUsersListByDepartmentKey.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				page = position;
				changeBackground(page);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private void initdata() {

	}

	private void initview() {
		title_mid_tv.setText(AppStore.departmentname);
		title_right_tv.setText("找医生");
		// The order of the adds fixes the page positions: left fragment at 0, right at 1, matching
		// changeBackground and onClick.
		leftFragment = new MyRoomLeftFragment();
		list.add(leftFragment);
		rightFragment = new MyRoomRightFragment();
		list.add(rightFragment);

		MainFragmentRoomAdapter adapter = new MainFragmentRoomAdapter(
				getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(page);

	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		viewPager = (ViewPager) findViewById(R.id.room_viewPager);
		left_btn = (Button) findViewById(R.id.my_room_main_left_btn);
		right_btn = (Button) findViewById(R.id.my_room_main_right_btn);
		room_et = (EditText) findViewById(R.id.room_et);
		// The activity itself is the watcher, and its three TextWatcher callbacks are empty, so
		// typing here triggers nothing.
		room_et.addTextChangedListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_room_main_left_btn:
			page = 0;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			break;
		case R.id.my_room_main_right_btn:
			page = 1;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			// Loads users on every tap of the right button, even when that page is already
			// showing.
			rightFragment
					.getYUsersListByDepartmentKey(AppStore.departmentKey);
			break;
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		case R.id.sick_title_right_tv:
			UI.push(SearchActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		// onResume always follows onCreate, so both fragments exist here; it also runs on return
		// from SearchActivity, reloading the left fragment each time.
		leftFragment.getKPDepartment("true", rightFragment);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
