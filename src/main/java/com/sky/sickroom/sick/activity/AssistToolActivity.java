/*
 * Menu of health helper tools: each row opens its calculator screen (BMI, blood sugar, blood
 * pressure), the "more" row only shows an under-construction toast, and the left title area closes
 * the menu. The title bar's right action is hidden, and the activity registers with the UI helper
 * on creation and on each resume so the helper treats it as the current screen.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;

public class AssistToolActivity extends Activity implements View.OnClickListener{

	private TextView title_mid_tv,title_right_tv,title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	
	private RelativeLayout bmi_rl,blood_pressure_rl,blood_sugar_rl,more_rl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_assist_tool);
		findview();
		initview();
		initdata();
		addlistener();
	}
	
	/**
	 * One listener, this activity, serves all five click targets; onClick tells them apart by view
	 * id.
	 */
	private void addlistener() {
		title_layout.setOnClickListener(this);
		bmi_rl.setOnClickListener(this);
		blood_pressure_rl.setOnClickListener(this);
		blood_sugar_rl.setOnClickListener(this);
		more_rl.setOnClickListener(this);
	}

	private void initdata() {
	}

	private void initview() {
		title_mid_tv.setText("辅助工具");
		title_right_tv.setVisibility(View.GONE);		
	}
	
	private void findview() {
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		bmi_rl=(RelativeLayout) findViewById(R.id.assist_tool_rl_bmi);
		blood_pressure_rl=(RelativeLayout) findViewById(R.id.assist_tool_rl_blood_pressure);
		blood_sugar_rl=(RelativeLayout) findViewById(R.id.assist_tool_rl_blood_sugar);
		more_rl=(RelativeLayout) findViewById(R.id.assist_tool_rl_more);
	}

	@Override
	protected void onResume() {
		// UI.enter is repeated on resume so that returning from one of the tool screens marks this
		// menu as current again.
		super.onResume();
		UI.enter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.assist_tool_rl_bmi:
			UI.push(BMIActivity.class);
			break;
		case R.id.assist_tool_rl_blood_sugar:
			UI.push(BloodSugarActivity.class);
			break;
		case R.id.assist_tool_rl_blood_pressure:
			UI.push(BloodPressureActivity.class);
			break;
		// The "more" row opens no screen; it only shows a toast.
		case R.id.assist_tool_rl_more:
			UI.showToast("正在建设中...");
			break;
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		default:
			break;
		}
	}
}
