/*
 * Collects a blood-sugar value and the meal period it was taken in, then submits them as a diary
 * record. The value panel combines a whole-number picker and a single-digit picker into text such
 * as "5.6" in sgvalue_tv. The period panel shows the labels in period and stores the chosen index
 * in timeSection and its label in timevalue_tv. Cancel on either panel only hides it. The submit
 * button checks the login flag in the "user" preferences, then that the period and value texts are
 * filled, before addBloodSugarDiary sends them with AppStore.hkey and AppStore.recordTime.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.DateTimePickDialogUtil;
import com.sky.sickroom.sick.view.CustomMidNumberPicker;

/**
 * 血糖界面
 *
 */
public class BloodSugarActivity extends Activity implements View.OnClickListener {

	private TextView title_mid_tv, title_left_tv, title_right_tv;
	private ImageView title_img;
	private LinearLayout title_layout, blood_sugar_period_ly;
	LinearLayout bottom_ll;
	private TextView succeed_tv, cencel_tv, sure_tv, timevalue_tv, sgvalue_tv,
			periodCancel, periodEnter, valueCancel,valueEnter,sugarTextView;
	String currentTime;
	/**
	 * The array order defines the codes sent as timeSection, from index 0 for the first label to 3
	 * for the last, so reordering or inserting labels changes what each index means.
	 */
	String[] period = { "早晨空腹血糖", "午餐前血糖", "午餐后血糖", "晚餐后血糖" };
	private SharedPreferences preferences;
	CustomMidNumberPicker right_view,left_view,blood_sugar_bottom_lv;
	private RelativeLayout timeRelativeLayout, value_r,periodRelativeLayout;
	/**
	 * Stays 0 until periodEnter runs; submit refuses while timevalue_tv is empty, and periodEnter
	 * is the only code here that fills it.
	 */
	int timeSection;
	String hkey, num,recordTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_blood_sugar);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		findview();
		initview();
		initdata();
		addlistener();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		timeRelativeLayout.setOnClickListener(this);
		value_r.setOnClickListener(this);
		periodRelativeLayout.setOnClickListener(this);
		periodCancel.setOnClickListener(this);
		periodEnter.setOnClickListener(this);
		valueEnter.setOnClickListener(this);
		valueCancel.setOnClickListener(this);
	}

	private void initdata() {
	}

	private void initview() {
		title_mid_tv.setText("血糖");
		title_right_tv.setText("提交");
		
		// The whole part of the sugar value, 2 to 20, opening on 5.
		left_view.setMinValue(2);
		left_view.setMaxValue(20);
		left_view.setFocusable(true);
		left_view.setFocusableInTouchMode(true);
		left_view.setValue(5); // 默认显示
		
		// The tenths digit, 0 to 9, opening on 5; together with the whole part's default,
		// confirming untouched pickers yields "5.5".
		right_view.setMinValue(0);
		right_view.setMaxValue(9);
		right_view.setFocusable(true);
		right_view.setFocusableInTouchMode(true);
		right_view.setValue(5);
		
		// sugarTextView starts with DateTimePickDialogUtil.getTime() and is the view the time
		// dialog updates; the record takes its time from AppStore.recordTime instead.
		sugarTextView.setText(DateTimePickDialogUtil.getTime()); 
		
		// FOCUS_BLOCK_DESCENDANTS keeps the pickers' inner text fields from taking focus, so
		// values change by scrolling rather than through the soft keyboard.
		left_view.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		right_view.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		blood_sugar_bottom_lv.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		succeed_tv = (TextView) findViewById(R.id.blood_sugar_tv_succeed);
		bottom_ll = (LinearLayout) findViewById(R.id.blood_sugar_bottom_ly);
		left_view = (CustomMidNumberPicker) findViewById(R.id.blood_sugar_bottom_lv_left);
		right_view = (CustomMidNumberPicker) findViewById(R.id.blood_sugar_bottom_lv_right);
		timeRelativeLayout = (RelativeLayout) findViewById(R.id.timeRelativeLayout);
		value_r = (RelativeLayout) findViewById(R.id.value_r);
		sugarTextView = (TextView) findViewById(R.id.sugarTextView);
		blood_sugar_period_ly = (LinearLayout) findViewById(R.id.blood_sugar_period_ly);
		blood_sugar_bottom_lv = (CustomMidNumberPicker) findViewById(R.id.blood_sugar_bottom_lv);
		periodRelativeLayout = (RelativeLayout) findViewById(R.id.periodRelativeLayout);
		periodCancel = (TextView) findViewById(R.id.periodCancel);
		periodEnter = (TextView) findViewById(R.id.periodEnter);
		valueCancel = (TextView) findViewById(R.id.valueCancel);
		valueEnter = (TextView) findViewById(R.id.valueEnter);
		timevalue_tv = (TextView) findViewById(R.id.timevalue_tv);
		sgvalue_tv = (TextView) findViewById(R.id.sgvalue_tv);
	}

	/**
	 * Set up again on each open. The labels map picker values 0 to period.length - 1 onto period,
	 * so getValue returns an index into that array.
	 */
	private void timePeriod() {
		blood_sugar_period_ly.setVisibility(View.VISIBLE);
		blood_sugar_bottom_lv.setDisplayedValues(period);
		blood_sugar_bottom_lv.setMinValue(0);
		blood_sugar_bottom_lv.setMaxValue(period.length - 1);
	}
	/**
	 * timeSection is the index of the period confirmed on screen, set by periodEnter; submit
	 * requires one.
	 */
	private void addBloodSugarDiary() {
		hkey = AppStore.hkey;
		// The confirmed value as shown, e.g. "5.6", not the pickers' state after a cancelled change.
		num = sgvalue_tv.getText().toString();
		recordTime = AppStore.recordTime;
		ServiceShell.addBloodSugarDiary(timeSection, hkey, num, recordTime,new DataCallback<AddBMISM>() {

			@Override
			public void run(ServiceContext ctx, AddBMISM data) {
				// A failed call, a null body or a code other than 200 ends in the save-failed
				// toast, with the screen left open.
				if (ctx.isSucceeded() && data != null) {
					if (data.code == 200) {
						UI.showToast(data.returnObj);
						UI.pop();
						return;
					}
				}
				UI.showToast("保存失败！");
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.timeRelativeLayout:
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					BloodSugarActivity.this, currentTime);
			dateTimePicKDialog.dateTimePicKDialog(sugarTextView);
			break;
		case R.id.periodRelativeLayout:
			timePeriod();
			break;

		case R.id.value_r:
			bottom_ll.setVisibility(View.VISIBLE);
			break;

		case R.id.valueCancel:
			bottom_ll.setVisibility(View.GONE);
			break;
		case R.id.valueEnter:
			// With 6 and 3 selected the text becomes "6.3"; the right picker holds one digit, so
			// every value has exactly one decimal place.
			int top_value = left_view.getValue();
			int bottom_value = right_view.getValue();
			// addBloodSugarDiary sends this "whole.digit" text. Submit checks that it is
			// non-empty.
			sgvalue_tv.setText(top_value+"."+bottom_value);
			bottom_ll.setVisibility(View.GONE);
			break;
		
		case R.id.periodCancel:
			blood_sugar_period_ly.setVisibility(View.GONE);
			break;
		case R.id.periodEnter:
			// The picker value is the array index, so the label shown and the code sent stay in
			// step: value 2 shows the third label and sets timeSection to 2.
			int select_value = blood_sugar_bottom_lv.getValue();
			timevalue_tv.setText(period[select_value]);
			timeSection = select_value;
			blood_sugar_period_ly.setVisibility(View.GONE);
			break;

		case R.id.sick_titel_left_layout:// 返回
			UI.pop();
			break;

		case R.id.sick_title_right_tv:// 提交血糖记录
			if (preferences.getBoolean("loginstate", false)) {
				// The sugar value and the period are checked here; the time is not.
				if(timevalue_tv.getText().toString().equals("")){
					UI.showToast("请您选择时间段！");
				}else if(!sgvalue_tv.getText().toString().equals("")){
					// The request is sent before the value panel hides; the period panel's
					// visibility is not touched.
					addBloodSugarDiary();
					bottom_ll.setVisibility(View.GONE);
				}else{
					UI.showToast("请您录入血糖测量值！");
				}
				
			} else {
				// AppStore.pagename is set to this page's title before LoginActivity is pushed;
				// nothing in this file reads it.
				AppStore.pagename="血糖";
				UI.push(LoginActivity.class);
			}
			break;

		default:
			break;
		}
	}

}
