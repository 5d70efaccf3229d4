/*
 * Lets a signed-in user pick a height and weight, has the server compute a BMI from them, and
 * submits that BMI as a record. Two pickers in a bottom panel hold the inputs, and confirming the
 * panel sends them through ServiceShell.getBMINum, whose reply fills num and valueTextView. The
 * submit button reads the login flag from the "user" preferences. Without it the login screen is
 * pushed; with it addBMI sends the last looked-up weight, height and num together with
 * AppStore.hkey and AppStore.recordTime. Submit refuses while valueTextView is empty, and in this
 * code only a successful lookup writes to it.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.servicemodel.BMINumSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.DateTimePickDialogUtil;
import com.sky.sickroom.sick.view.CustomLeftNumberPicker;
import com.sky.sickroom.sick.view.CustomRightNumberPicker;

/**
 * @类说明：BMI计算器界面
 *
 */
public class BMIActivity extends Activity implements View.OnClickListener {

	private RelativeLayout bmi_rl;
	private RelativeLayout record_rl;
	private TextView title_mid_tv, title_left_tv, title_right_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private TextView succeed_tv, cencel_tv, sure_tv;
	String currentTime;
	LinearLayout bottom_ll;
	private TextView bmi_tv_record_time,valueTextView;
	private SharedPreferences preferences;
	/**
	 * weight and height are set by getBMINum when it sends its request, as text such as "60" and
	 * "170"; num is set only when a reply has code 200.
	 */
	String weight, height ,num,key,recordTime;
	CustomRightNumberPicker right_view;
	CustomLeftNumberPicker left_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_bmi_calculator);
		// Only the "loginstate" flag is read from these preferences, at submit; a missing flag
		// counts as signed out.
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		findview();
		initview();
		initdata();
		addlistener();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		record_rl.setOnClickListener(this);
		bmi_rl.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		sure_tv.setOnClickListener(this);
		cencel_tv.setOnClickListener(this);

	}

	private void initdata() {

	}

	private void initview() {
		title_mid_tv.setText("BMI计算器");
		title_right_tv.setText("提交");
		// The left picker is the height input: 150 to 220, opening on 170.
		left_view.setMinValue(150);
		left_view.setMaxValue(220);
		left_view.setFocusable(true);
		left_view.setFocusableInTouchMode(true);
		left_view.setValue(170); //默认显示
		
		// The right picker is the weight input: 40 to 100, opening on 60; getBMINum reads both
		// values when the panel is confirmed.
		right_view.setMinValue(40);
		right_view.setMaxValue(100);
		right_view.setValue(60);      //默认显示
		left_view.setFocusable(true);
		left_view.setFocusableInTouchMode(true);
		bmi_tv_record_time.setText(DateTimePickDialogUtil.getTime());
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		record_rl = (RelativeLayout) findViewById(R.id.bmi_rl_record_time);
		bmi_rl = (RelativeLayout) findViewById(R.id.bmi_rl_bmi);
		succeed_tv = (TextView) findViewById(R.id.bmi_tv_succeed);
		cencel_tv = (TextView) findViewById(R.id.bmi_bottom_tv_cencel);
		sure_tv = (TextView) findViewById(R.id.bmi_bottom_tv_sure);
		bottom_ll = (LinearLayout) findViewById(R.id.bmi_bottom_ly);
		left_view = (CustomLeftNumberPicker) findViewById(R.id.bmi_bottom_lv_left);
		right_view = (CustomRightNumberPicker) findViewById(R.id.bmi_bottom_lv_right);
		valueTextView = (TextView) findViewById(R.id.valueTextView);
		bmi_tv_record_time = (TextView) findViewById(R.id.bmi_tv_record_time);

	}
	private void getBMINum() {
		weight = right_view.getValue() + "";
		height = left_view.getValue() +"";
		// The result comes back in this callback. On failure, a null body or any code other than
		// 200, num and valueTextView keep what they held, so a first failed lookup leaves submit
		// blocked.
		ServiceShell.getBMINum(weight, height, new DataCallback<BMINumSM>() {

			@Override
			public void run(ServiceContext ctx, BMINumSM data) {
				if (ctx.isSucceeded() && data != null) {
					if (data.code == 200) {
						num =data.returnObj+"";
						valueTextView.setText(data.returnObj+"");
					}
				}
			}
		});
	}
	/**
	 * Weight and height are the ones of the last lookup, which num belongs to, not the pickers'
	 * state after a cancelled change. The screen closes only on code 200.
	 */
	private void addBMI() {
		key = AppStore.hkey;
		recordTime = AppStore.recordTime;
		ServiceShell.addBMI(weight, height, key, num,recordTime, new DataCallback<AddBMISM>() {

			@Override
			public void run(ServiceContext ctx, AddBMISM data) {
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
		case R.id.bmi_rl_record_time: // BMI记录时间
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(BMIActivity.this, currentTime);
			dateTimePicKDialog.dateTimePicKDialog(bmi_tv_record_time);
			break;

		case R.id.bmi_rl_bmi:
			bottom_ll.setVisibility(View.VISIBLE);
			break;

		case R.id.bmi_bottom_tv_cencel: // 取消底部 弹框
			bottom_ll.setVisibility(View.GONE);
			break;

		case R.id.bmi_bottom_tv_sure: // 点击 确定 成功
			left_view.getValue();
			right_view.getValue();
			getBMINum();
			// The panel closes right away, without waiting for the callback to fill in the BMI.
			bottom_ll.setVisibility(View.GONE);
			break;

		case R.id.sick_titel_left_layout: // 返回
			UI.pop();
			break;

		case R.id.sick_title_right_tv:
			// Submit needs both the stored login flag and a BMI on screen. The flag is checked
			// first, so a signed-out user is sent to login even when a value is shown.
			if (preferences.getBoolean("loginstate", false)) {
				if(!valueTextView.getText().toString().equals("")){
					bottom_ll.setVisibility(View.GONE);
					addBMI();
				}else{
					UI.showToast("请您录入BMI值！");
				}
			} else {
				// AppStore.pagename is set to this page's title before LoginActivity is pushed; no
				// code in this file reads it back.
				AppStore.pagename="BMI";
				UI.push(LoginActivity.class);
			}
			break;

		default:
			break;
		}
	}

}
