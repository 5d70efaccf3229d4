/*
 * Shows the personal-center menu with a back button and rows for personal info, orders, points and
 * customer service. onCreate binds the views, hides the right title text and attaches this
 * activity as the click listener for the back button and every row. onClick pushes
 * PersonalInfoActivity or MyOrderActivity, or opens a ContactCSDialogView overlay for the
 * customer-service row.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dandelion.lib.L;
import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.view.ContactCSDialogView;

//个人中心页的监听
public class PersonalCenterActivity extends Activity implements OnClickListener{
	private TextView title_right_tv, title_left_tv,title_mid_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private RelativeLayout my_integeral,my_info,my_order,contact_service;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_personal_center);
		findview();
		initview();
		initdata();
		addlistener();
	}
	private void addlistener() {
		title_layout.setOnClickListener(this);
		my_info.setOnClickListener(this);
		my_order.setOnClickListener(this);
		my_integeral.setOnClickListener(this);
		contact_service.setOnClickListener(this);
	}
	private void initdata() {
	}
	private void initview() {
		title_mid_tv.setText("个人中心");
		// This screen has no right-side title action, so that slot is hidden.
		title_right_tv.setVisibility(View.GONE);
	}
	private void findview() {
		title_mid_tv = (TextView)findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView)findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView)findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView)findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout)findViewById(R.id.sick_titel_left_layout);
		my_info = (RelativeLayout)findViewById(R.id.personal_center_activity_rl_personal_info);
		my_order = (RelativeLayout)findViewById(R.id.personal_center_activity_rl_my_order);
		contact_service = (RelativeLayout)findViewById(R.id.personal_center_activity_rl_contact_service);
		my_integeral = (RelativeLayout)findViewById(R.id.personal_center_activity_rl_my_integeral);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This call is repeated here so it runs each time the screen comes back to the foreground,
		// not only when it is created.
		UI.enter(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.sick_titel_left_layout:
				UI.pop();
				break;
			case R.id.personal_center_activity_rl_personal_info:
				// The row background is reset to the white color resource before moving to the
				// next screen; the two rows below do the same.
				my_info.setBackgroundResource(R.color.white);
				UI.push(PersonalInfoActivity.class);
				break;
			case R.id.personal_center_activity_rl_my_order:
				my_order.setBackgroundResource(R.color.white);
				UI.push(MyOrderActivity.class);
				break;
			case R.id.personal_center_activity_rl_contact_service:
				contact_service.setBackgroundResource(R.color.white);
				L.dialog.overlayContent(new ContactCSDialogView(this), -1, -1, 0, null);
				break;
		}	
	}

}
