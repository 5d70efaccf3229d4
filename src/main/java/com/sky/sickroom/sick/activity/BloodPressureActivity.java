/*
 * Collects a blood-pressure reading and a heart rate and submits them as one diary record. Each
 * value has its own bottom panel: one has two pickers that write text such as "100/75mmHg" into
 * pressure_tv, and the other has a single picker that writes the rate into heartrate_tv. Cancel on
 * a panel only hides it, so the text views hold the last confirmed values. The submit button
 * checks the login flag in the "user" preferences and then that both texts are filled, before
 * addBoodPressureDiary sends them with AppStore.hkey and AppStore.recordTime. Without the login
 * flag it pushes the login screen instead.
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
import android.widget.Toast;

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
 * 
 *血压界面
 */
public class BloodPressureActivity extends Activity implements View.OnClickListener {

	String recordTime = "";
	/**
	 * mid_view is the heart-rate picker; heartrate_picker is bound to the same id, so both name
	 * one view, and only mid_view is read.
	 */
	CustomMidNumberPicker mid_view;
	private TextView title_mid_tv, title_left_tv, title_right_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	LinearLayout bottom_ll;
	private TextView succeed_tv, cencel_tv, sure_tv, pressure_tv, heartrate_tv,
			pressureCancel, pressureEnter;
	String currentTime;
	private RelativeLayout heartrate_r, pressureRt, pressureRl;
	private TextView rtValue;
	private LinearLayout pressure_bottom_ly;
	CustomMidNumberPicker heartrate_picker;
	CustomMidNumberPicker blood_pressure_bottom_lv_left,blood_pressure_bottom_lv_right;
	String timeSection,hkey, num;
	/**
	 * Parsed from heartrate_tv each time a record is sent.
	 */
	int heartRate;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_blood_pressure);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		findview();
		initview();
		initdata();
		addlistener();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		sure_tv.setOnClickListener(this);
		pressureRt.setOnClickListener(this);
		pressureRl.setOnClickListener(this);
		pressureCancel.setOnClickListener(this);
		pressureEnter.setOnClickListener(this);
		heartrate_r.setOnClickListener(this);
		cencel_tv.setOnClickListener(this);

	}

	private void initdata() {
	}

	private void initview() {
		title_mid_tv.setText("血压");
		title_right_tv.setText("提交");
		// The heart-rate picker range is 30 to 100, opening on 60.
		mid_view.setMinValue(30);
		mid_view.setMaxValue(100);
		mid_view.setFocusable(true);
		mid_view.setFocusableInTouchMode(true);
		mid_view.setValue(60); // 默认显示

		// rtValue starts with the text from DateTimePickDialogUtil.getTime(); the record itself
		// takes its time from AppStore.recordTime, not from this view.
		rtValue.setText(DateTimePickDialogUtil.getTime());
		// The left picker gives the number before the slash in pressure_tv and the right picker
		// the number after it; confirming the defaults writes "100/75mmHg".
		blood_pressure_bottom_lv_left.setMinValue(0);
		blood_pressure_bottom_lv_left.setMaxValue(200);
		blood_pressure_bottom_lv_left.setValue(100);
		blood_pressure_bottom_lv_left.setFocusable(true);
		blood_pressure_bottom_lv_left.setFocusableInTouchMode(true);

		blood_pressure_bottom_lv_right.setMinValue(0);
		blood_pressure_bottom_lv_right.setMaxValue(150);
		blood_pressure_bottom_lv_right.setValue(75);
		blood_pressure_bottom_lv_right.setFocusable(true);
		blood_pressure_bottom_lv_right.setFocusableInTouchMode(true);
		
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		succeed_tv = (TextView) findViewById(R.id.blood_pressure_tv_succssed);
		// cencel_tv and sure_tv are the heart-rate panel's buttons; the pressure panel's buttons
		// are pressureCancel and pressureEnter.
		cencel_tv = (TextView) findViewById(R.id.heartrate_cencel);
		sure_tv = (TextView) findViewById(R.id.heartrate_sure);
		pressure_tv = (TextView) findViewById(R.id.pressure_tv);
		heartrate_tv = (TextView) findViewById(R.id.heartrate_tv);
		bottom_ll = (LinearLayout) findViewById(R.id.blood_pressure_ly_bottom);
		mid_view = (CustomMidNumberPicker) findViewById(R.id.heartrate_picker);
		pressureRt = (RelativeLayout) findViewById(R.id.pressureRt);
		heartrate_r = (RelativeLayout) findViewById(R.id.heartrate_r);
		rtValue = (TextView) findViewById(R.id.rtValue);
		pressureRl = (RelativeLayout) findViewById(R.id.pressureRl);
		pressure_bottom_ly = (LinearLayout) findViewById(R.id.pressure_bottom_ly);
		pressureCancel = (TextView) findViewById(R.id.pressureCancel);
		pressureEnter = (TextView) findViewById(R.id.pressureEnter);
		blood_pressure_bottom_lv_left = (CustomMidNumberPicker) findViewById(R.id.blood_pressure_bottom_lv_left);
		blood_pressure_bottom_lv_right = (CustomMidNumberPicker) findViewById(R.id.blood_pressure_bottom_lv_right);
		heartrate_picker = (CustomMidNumberPicker) findViewById(R.id.heartrate_picker);

	}
	/**
	 * The record is built from pressure_tv and heartrate_tv, the values confirmed on screen, not
	 * from the pickers' state after a cancelled change. The screen closes only when the reply
	 * succeeded with code 200.
	 */
	private void addBoodPressureDiary() {
		hkey = AppStore.hkey;
		// The text written by pressureEnter, e.g. "120/80mmHg".
		num = pressure_tv.getText().toString();
		recordTime = AppStore.recordTime;
		// heartrate_tv is written only by heartrate_sure, as an int such as "72", and submit
		// refuses it when empty, so this parse receives a confirmed number.
		heartRate = Integer.parseInt(heartrate_tv.getText().toString());
		ServiceShell.addBoodPressureDiary(timeSection, hkey, num, recordTime, heartRate,new DataCallback<AddBMISM>() {

			@Override
			public void run(ServiceContext ctx, AddBMISM data) {
				// A failed call, a null body or a code other than 200 all end in the same
				// save-failed toast, and the screen stays open with its values.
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

		case R.id.pressureRt: // 血压时间 选择
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					BloodPressureActivity.this, currentTime);
			dateTimePicKDialog.dateTimePicKDialog(rtValue);
			break;
			
		case R.id.pressureRl:
			pressure_bottom_ly.setVisibility(View.VISIBLE);
			break;
			
		case R.id.heartrate_r:
			bottom_ll.setVisibility(View.VISIBLE);
			break;
			
		case R.id.heartrate_cencel:
			bottom_ll.setVisibility(View.GONE);
			break;
		case R.id.heartrate_sure:
			// The panel's value is copied to text here; the picker itself is not read again at
			// submit.
			heartrate_tv.setText(mid_view.getValue() + "");
			bottom_ll.setVisibility(View.GONE);
			break;

		case R.id.pressureCancel:
			pressure_bottom_ly.setVisibility(View.GONE);
			break;
			
		case R.id.pressureEnter:
			// The two picker values are joined as "left/right" plus the unit, so 120 and 80 give
			// "120/80mmHg", and addBoodPressureDiary sends exactly this text.
			pressure_tv.setText(blood_pressure_bottom_lv_left.getValue()+"/"+blood_pressure_bottom_lv_right.getValue()+"mmHg");
			pressure_bottom_ly.setVisibility(View.GONE);
			break;

		case R.id.bmi_bottom_tv_sure: // 点击 确定 成功
			int top_value = mid_view.getValue();
			Toast.makeText(BloodPressureActivity.this, "当前的值为：" + top_value,
					Toast.LENGTH_LONG).show();
			break;

		case R.id.sick_titel_left_layout: // 返回
			UI.pop();
			break;

		case R.id.sick_title_right_tv: // 提交血压记录
			if (preferences.getBoolean("loginstate", false)) {
				// The pressure check runs before the heart-rate check, so with both empty only the
				// pressure prompt is shown.
				if(pressure_tv.getText().toString().equals("")){
					UI.showToast("请您录入血压测量值！");
				}else if(heartrate_tv.getText().toString().equals("")){
					UI.showToast("请您录入心率！");
				}else{
					// Only the heart-rate panel is hidden before sending; the pressure panel keeps
					// its visibility.
					bottom_ll.setVisibility(View.GONE);
					addBoodPressureDiary();
				}
			} else {
				// AppStore.pagename is set to this page's title before LoginActivity is pushed.
				AppStore.pagename="血压";
				UI.push(LoginActivity.class);
			}
			
			break;

		default:
			break;
		}
	}

}
