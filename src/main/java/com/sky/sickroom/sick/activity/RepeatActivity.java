/*
 * Lets the user pick how a reminder repeats, writes the choice into shared AppStore state and
 * closes at once. Each row stores the same number in both AppStore.repeatType and
 * AppStore.remindListSM.RepeatType, creating remindListSM first if it is null. The back area
 * closes without changing either value.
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
import com.sky.sickroom.sick.servicemodel.RemindListSM;
import com.sky.sickroom.sick.state.AppStore;

/**
 * 重复界面
 */
public class RepeatActivity extends Activity implements View.OnClickListener {
	// 公用标题栏控件
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	// 是否重复--单选
	private RelativeLayout never_rl;
	private RelativeLayout year_rl;
	private RelativeLayout week_rl;
	private RelativeLayout month_rl;
	private ImageView never_img;
	private ImageView year_img;
	private ImageView week_img;
	private ImageView month_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_repeat);
		findview();
		initview();
		initdata();
		addlistener();

	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		never_rl.setOnClickListener(this);
		year_rl.setOnClickListener(this);
		month_rl.setOnClickListener(this);
		week_rl.setOnClickListener(this);
	}

	private void initdata() {
	}

	private void initview() {
		title_mid_tv.setText("重复");
		title_right_tv.setVisibility(View.GONE);
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);

		never_rl = (RelativeLayout) findViewById(R.id.repeat_acytivity_rl_never);
		year_rl = (RelativeLayout) findViewById(R.id.repeat_acytivity_rl_year);
		week_rl = (RelativeLayout) findViewById(R.id.repeat_acytivity_rl_week);
		month_rl = (RelativeLayout) findViewById(R.id.repeat_acytivity_rl_month);
		never_img = (ImageView) findViewById(R.id.repeat_acytivity_img_never);
		year_img = (ImageView) findViewById(R.id.repeat_acytivity_img_year);
		month_img = (ImageView) findViewById(R.id.repeat_acytivity_img_month);
		week_img = (ImageView) findViewById(R.id.repeat_acytivity_img_week);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Codes by row: never 1, week 2, month 3, year 4; the numbers follow the order never,
		// week, month, year, not the order in which the rows are found or given listeners.
		case R.id.repeat_acytivity_rl_never:
			AppStore.repeatType = 1;
			// Creating the RemindListSM when it is null keeps the RepeatType write below from
			// failing when no reminder object has been set yet.
			if (AppStore.remindListSM == null) {
				AppStore.remindListSM = new RemindListSM();
			}
			AppStore.remindListSM.RepeatType = 1;
			// Pops right after storing, so the first tap decides with no confirm step, and the
			// chosen value is left in AppStore for the screen below.
			UI.pop();
			break;
		case R.id.repeat_acytivity_rl_week:
			AppStore.repeatType = 2;
			if (AppStore.remindListSM == null) {
				AppStore.remindListSM = new RemindListSM();
			}
			AppStore.remindListSM.RepeatType = 2;
			UI.pop();
			break;
		case R.id.repeat_acytivity_rl_month:
			AppStore.repeatType = 3;
			if (AppStore.remindListSM == null) {
				AppStore.remindListSM = new RemindListSM();
			}
			AppStore.remindListSM.RepeatType = 3;
			UI.pop();
			break;
		case R.id.repeat_acytivity_rl_year:
			AppStore.repeatType = 4;
			if (AppStore.remindListSM == null) {
				AppStore.remindListSM = new RemindListSM();
			}
			AppStore.remindListSM.RepeatType = 4;
			UI.pop();
			break;
		case R.id.sick_titel_left_layout:
			// Back leaves both stored repeat values as they were, whatever was last chosen.
			UI.pop();
			break;
		default:
			break;
		}
	}

}
