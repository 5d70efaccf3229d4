/*
 * Three-page screen of fragments in a ViewPager, switched by swiping or by three tab buttons whose
 * backgrounds mark the selected page. The field page holds the current index, and both the page
 * listener and the button clicks update it and call changeBackground, keeping tabs and pager in
 * step. On every resume, if the "user" preferences record a login, the left fragment reloads its
 * list with "0". Pressing Enter in the search field hides the keyboard and hands the text to the
 * left fragment's search.
 */
package com.sky.sickroom.sick.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.MainFragmentMyDoctorAdapter;
import com.sky.sickroom.sick.fragment.MyDoctorLeftFragment;
import com.sky.sickroom.sick.fragment.MyDoctorMidFragment;
import com.sky.sickroom.sick.fragment.MyDoctorRightFragment;

import java.util.ArrayList;

public class MyDoctorMainActivity extends FragmentActivity implements
		View.OnClickListener, View.OnKeyListener {
	// 标题
	private TextView title_mid_tv, title_right_tv, title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;

	private Button left_btn, right_btn, mid_btn;
	ViewPager viewPager;
	MyDoctorLeftFragment doctorLeftFragment;
	MyDoctorMidFragment doctorMidFragment;

	MyDoctorRightFragment doctorRightFragment;
	ArrayList<Fragment> list = new ArrayList<Fragment>();
	int currentFragmentIndex;
	private EditText mydocsearch_et;
	// 记录哪个结点
	int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_my_doctor_main);
		findview();
		initview();
		initdata();
		addlistener();
	}

	/**
	 * Index 0, 1 or 2 gives that button the "click" drawable and the other two the "normal" one;
	 * any other value leaves all three unchanged.
	 */
	private void changeBackground(int num) {
		switch (num) {
		case 0:
			left_btn.setBackgroundResource(R.drawable.my_doctor_left_click);
			mid_btn.setBackgroundResource(R.drawable.my_doctor_mid_normal);
			right_btn.setBackgroundResource(R.drawable.my_doctor_right_normal);
			break;
		case 1:
			left_btn.setBackgroundResource(R.drawable.my_doctor_left_normal);
			mid_btn.setBackgroundResource(R.drawable.my_doctor_mid_click);
			right_btn.setBackgroundResource(R.drawable.my_doctor_right_normal);
			break;
		case 2:
			left_btn.setBackgroundResource(R.drawable.my_doctor_left_normal);
			mid_btn.setBackgroundResource(R.drawable.my_doctor_mid_normal);
			right_btn.setBackgroundResource(R.drawable.my_doctor_right_click);
			break;
		}

	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		left_btn.setOnClickListener(this);
		mid_btn.setOnClickListener(this);
		mydocsearch_et.setOnKeyListener(this);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				page = position;
				changeBackground(page);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void initdata() {

	}

	/**
	 * The order in which fragments are added fixes page indexes 0, 1 and 2, matching the left, mid
	 * and right buttons. The adapter must be set before setCurrentItem.
	 */
	private void initview() {
		title_mid_tv.setText("我的医生");
		title_right_tv.setText("找医生");
		doctorLeftFragment = new MyDoctorLeftFragment();
		list.add(doctorLeftFragment);
		doctorMidFragment = new MyDoctorMidFragment();
		list.add(doctorMidFragment);
		doctorRightFragment = new MyDoctorRightFragment();
		list.add(doctorRightFragment);
		MainFragmentMyDoctorAdapter adapter = new MainFragmentMyDoctorAdapter(
				getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(page);
		changeBackground(page);
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		left_btn = (Button) findViewById(R.id.my_doctor_main_left_btn);
		right_btn = (Button) findViewById(R.id.my_doctor_main_right_btn);
		mid_btn = (Button) findViewById(R.id.my_doctor_main_mid_btn);
		mydocsearch_et = (EditText) findViewById(R.id.mydocsearch_et);
		// ViewPager raises limits below 1 to 1, so the neighbouring page is still kept alive.
		viewPager.setOffscreenPageLimit(0);

	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		SharedPreferences preferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// doctorLeftFragment is created in initview during onCreate, so it is non-null here. The
		// reload runs on every return to this screen.
		if (preferences.getBoolean("loginstate", false)) {

			doctorLeftFragment.getMyKYUsersList("0");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_doctor_main_left_btn:
			// changeBackground is called directly as well, because selecting the page already
			// shown does not trigger onPageSelected.
			page = 0;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			break;
		case R.id.my_doctor_main_mid_btn:
			page = 1;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			break;
		case R.id.my_doctor_main_right_btn:
			page = 2;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			break;
		// The title's left area closes this screen.
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		case R.id.sick_title_right_tv:
			UI.push(SelectCityActivity.class);
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only Enter's down event is handled, so the up event doesn't search a second time. Other
		// keys return false and reach the field's normal handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 隐藏键盘
			Log.e("hu", "onKey");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
						0);
			}
			// The search always goes to the left fragment, whichever page is showing.
			doctorLeftFragment.searchKYUsersList(mydocsearch_et.getText()
					.toString());
			flag = true;
		}
		return flag;

	}

}
