/*
 * Shows a doctor's details as three swipeable fragments in a ViewPager, with three tab buttons
 * above it. onCreate binds views, builds the fragment list and adapter, then wires the listeners.
 * The field page holds the current tab; swipes (the page listener) and tab taps both update it,
 * and changeBackground keeps the tab highlight in step. Data shared with other screens goes
 * through AppStore: the doctor name comes from AppStore.docsm, and AppStore.page and
 * AppStore.pagename are written when a tab or the "更多" link is tapped. onResume rereads the stored
 * user id and login state each time the page returns.
 */
package com.sky.sickroom.sick.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.L;
import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.MainFragmentMyDoctorAdapter;
import com.sky.sickroom.sick.fragment.DoctorLeftInfoFragment;
import com.sky.sickroom.sick.fragment.DoctorMidInfoFragment;
import com.sky.sickroom.sick.fragment.DoctorRightInfoFragment;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.view.MoreDialogView;

import java.util.ArrayList;

/**
 * 医生信息页面
 */
public class DoctorMainInfoActivity extends FragmentActivity implements View.OnClickListener {
	DoctorLeftInfoFragment doctorLeftFragment;
	DoctorMidInfoFragment doctorMidFragment;
	DoctorRightInfoFragment doctorRightFragment;

	ViewPager viewPager;
	ArrayList<Fragment> list = new ArrayList<Fragment>();

	MainFragmentMyDoctorAdapter adapter;
	private ImageView title_img;
	private TextView title_mid_tv, title_right_tv, title_left_tv;
	private LinearLayout title_layout;
	private SharedPreferences preferences;

	private String userid;
	private Button right_btn, mid_btn, left_btn;
	int page = 0;
	int currentFragmentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_doctor_main_info);
		findview();
		initview();
		initdata();
		addlistener();
	}

	// 改变tab的颜色
	private void changeBackground(int num) {
		// Only 0, 1 and 2 have cases, one for each page; any other value leaves all three
		// backgrounds as they are.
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
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (new DoctorLeftInfoFragment().getActivity() != null) {
			new DoctorLeftInfoFragment().getActivity().finish();
		}
		if (new DoctorMidInfoFragment().getActivity() != null) {
			new DoctorMidInfoFragment().getActivity().finish();
		}
		if (new DoctorRightInfoFragment().getActivity() != null) {
			new DoctorRightInfoFragment().getActivity().finish();
		}
		finish();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		left_btn.setOnClickListener(this);
		mid_btn.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		// Swipes update page and the highlight but, unlike tab taps, do not write AppStore.page.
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
		// Names longer than ten characters are cut: a 14-character name shows its first 10
		// characters followed by "...". AppStore.docsm must already be set when this page opens.
		if (AppStore.docsm.yName.length() > 10) {
			title_mid_tv.setText(AppStore.docsm.yName.substring(0, 10) + "...");
		} else {
			title_mid_tv.setText(AppStore.docsm.yName);
		}
		title_right_tv.setText("更多");

		// preferences is assigned here, during onCreate, so it is ready by the time onResume reads
		// it.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Read again on each resume. An empty userid makes "更多" open the login page instead of
		// the dialog.
		userid = preferences.getString("userId", "");

		// The order of the list fixes the page indexes: 0 is left, 1 is mid and 2 is right,
		// matching changeBackground and the tab cases in onClick.
		doctorLeftFragment = new DoctorLeftInfoFragment();
		list.add(doctorLeftFragment);
		doctorMidFragment = new DoctorMidInfoFragment();
		list.add(doctorMidFragment);
		doctorRightFragment = new DoctorRightInfoFragment();
		list.add(doctorRightFragment);


		adapter = new MainFragmentMyDoctorAdapter(getSupportFragmentManager(), list);

		viewPager.setAdapter(adapter);
		// page is still 0 at this point, so the left page opens first.
		viewPager.setCurrentItem(page);
	}

	// 绑定控件
	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		viewPager = (ViewPager) findViewById(R.id.doctoerviewPager);
		// Three pages are never more than two apart, so a limit of 3 keeps every fragment alive
		// while swiping.
		viewPager.setOffscreenPageLimit(3);
		left_btn = (Button) findViewById(R.id.my_doctor_main_left_btn);
		right_btn = (Button) findViewById(R.id.my_doctor_main_right_btn);
		mid_btn = (Button) findViewById(R.id.my_doctor_main_mid_btn);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		AppStore.todocmain = false;
		userid = preferences.getString("userId", "");
		// The left fragment reloads its user data only while the stored login state is true, for
		// example after returning from LoginActivity signed in.
		if (preferences.getBoolean("loginstate", false)) {
			doctorLeftFragment.getYUser();
		}
		// pagename is set to "医生信息" when "更多" is tapped, and returning here clears it.
		if (AppStore.pagename.equals("医生信息")) {
			AppStore.pagename = "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_doctor_main_left_btn:
			// Each tab case sets page, copies it to AppStore.page, moves the pager and updates the
			// highlight. When the item actually changes, setCurrentItem also fires onPageSelected,
			// which repeats the highlight call.
			page = 0;
			AppStore.page = page;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			break;
		case R.id.my_doctor_main_mid_btn:
			page = 1;
			AppStore.page = page;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			break;
		case R.id.my_doctor_main_right_btn:
			page = 2;
			AppStore.page = page;
			viewPager.setCurrentItem(page);
			changeBackground(page);
			break;
		case R.id.sick_titel_left_layout:
			AppStore.page = 0;
			if (new DoctorLeftInfoFragment().getActivity() != null) {
				new DoctorLeftInfoFragment().getActivity().finish();
			}
			if (new DoctorMidInfoFragment().getActivity() != null) {
				new DoctorMidInfoFragment().getActivity().finish();
			}
			if (new DoctorRightInfoFragment().getActivity() != null) {
				new DoctorRightInfoFragment().getActivity().finish();
			}
			finish();
			break;
		case R.id.sick_title_right_tv:
			// Without a stored user id, LoginActivity starts and AppStore.page goes back to 0.
			// Otherwise a new MoreDialogView is passed to L.dialog.overlayContent.
			AppStore.page = page;
			AppStore.pagename = "医生信息";
			if ("".equals(userid)) {
				startActivity(new Intent(DoctorMainInfoActivity.this, LoginActivity.class));
				AppStore.page = 0;
			} else {
				L.dialog.overlayContent(new MoreDialogView(this), -1, -1, 0, null);
			}
			break;
		default:
			break;
		}
	}

}
