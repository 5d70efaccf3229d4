/*
 * Static "About" screen that sets the shared title bar's middle text, hides its right-hand action
 * and closes itself when the left title area is tapped. The activity registers with the UI helper
 * both on creation and on each resume.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;

public class AboutActivity extends Activity implements View.OnClickListener{
	private TextView title_mid_tv,title_right_tv,title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_aboutus);
		findview();
		initview();
		addlistener();
	}

	private void findview() {
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);		
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
	}

	private void initview() {
		title_mid_tv.setText("关于");
		title_right_tv.setVisibility(View.GONE);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		default:
			break;
		}
	}
}
