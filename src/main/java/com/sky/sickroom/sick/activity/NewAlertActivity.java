/*
 * One screen both creates a new reminder and views, edits or deletes an existing one, with the
 * state shared through AppStore. onResume picks the mode: if AppStore.remindListSM is set with del
 * true and editing has not begun, editAlert fills the form read-only. Otherwise the form acts as a
 * new reminder and shows AppStore.repeatType, which RepeatActivity can change. The right title
 * button saves a new reminder through commit and addKPRemind, switches a viewed reminder to
 * editing, or saves edits through update and updateKPRemind. Successful saves reset the AppStore
 * repeat and time fields and pop the screen.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.GetXieYiSM;
import com.sky.sickroom.sick.servicemodel.RemindSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewAlertActivity extends Activity implements View.OnClickListener {
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private RelativeLayout repeat_rl;
	private Button delete_btn;
	private ImageView img;
	private RelativeLayout start_rl;
	private RelativeLayout end_rl;
	private EditText remindtitleEt;
	private EditText remindcontentEt;
	String text;
	private TextView remindStart;
	private TextView remindEnd;
	String title;
	/**
	 * Count of non-space characters in the content field, kept current by its TextWatcher;
	 * titlelength does the same for the title.
	 */
	int textlength;
	int titlelength;
	String currentTime;
	private TextView repeatTextView;
	String beginTime;
	String endTime;
	String createUserKey;
	int repeatType;
	/**
	 * ison and isShake always change together, true with 1 and false with 0; isShake is the value
	 * sent to the service.
	 */
	Boolean ison = true;
	int isShake = 1;
	String KPRemindKey = "";
	/**
	 * Set once Edit is tapped; it keeps onResume from calling editAlert again and resetting the
	 * form to read-only, for example after returning from RepeatActivity mid-edit.
	 */
	boolean editable;
	private static final String TAG = "NewAlertActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_new_alert);
		findview();
		initview();
		initdata();
		addlistener();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		repeat_rl.setOnClickListener(this);
		delete_btn.setOnClickListener(this);
		img.setOnClickListener(this);
		start_rl.setOnClickListener(this);
		end_rl.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		remindtitleEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Spaces are stripped before counting, so "a b " gives 2.
				titlelength = s.toString().replaceAll(" ", "").length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		remindcontentEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				textlength = s.toString().replaceAll(" ", "").length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void initdata() {
	}

	private void initview() {
		title_mid_tv.setText("新建提醒");
		title_right_tv.setText("保存");
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		repeat_rl = (RelativeLayout) findViewById(R.id.new_alert_activity_rl_repeat);
		start_rl = (RelativeLayout) findViewById(R.id.new_alert_activity_rl_start);
		end_rl = (RelativeLayout) findViewById(R.id.new_alert_activity_rl_end);
		delete_btn = (Button) findViewById(R.id.new_alert_activity_btn_delete);
		img = (ImageView) findViewById(R.id.new_alert_activity_img);
		remindtitleEt = (EditText) findViewById(R.id.remindtitleEt);
		remindcontentEt = (EditText) findViewById(R.id.remindcontentEt);
		remindStart = (TextView) findViewById(R.id.remindStart);
		remindEnd = (TextView) findViewById(R.id.remindEnd);
		repeatTextView = (TextView) findViewById(R.id.repeatTextView);
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1; fields are not zero-padded, so 9:05 comes out as
	 * "9:5". The result is also stored in currentTime, which both pickers receive.
	 */
	private String getTime() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int date = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		return currentTime = "" + year + "年" + month + "月" + date + "日 "
				+ hour + ":" + minute;
	}

	private void addKPRemind() {
		createUserKey = AppStore.hkey;
		// The repeat type comes from AppStore, where RepeatActivity leaves the user's choice.
		repeatType = AppStore.repeatType;
		// The times sent are AppStore.beginTime and AppStore.endTime, not the text of remindStart
		// and remindEnd; the text views only gate commit's checks.
		ServiceShell.addKPRemind(title, text, createUserKey,
				AppStore.beginTime, AppStore.endTime, repeatType, isShake,
				new DataCallback<RemindSM>() {
					@Override
					public void run(ServiceContext context, RemindSM data) {
						if (context.isSucceeded() && data != null
								&& data.code == 200) {
							// Resets to repeat type 1 and empty times so the next new reminder
							// starts from defaults.
							AppStore.repeatType = 1;
							AppStore.beginTime = "";
							AppStore.endTime = "";

							UI.showToast("保存成功");
							UI.pop();
						}
					}
				});
	}

	private void delKPRemind() {
		// Uses the key of the reminder shown by editAlert, so this needs AppStore.remindListSM to
		// be set.
		KPRemindKey = AppStore.remindListSM.keyString;
		ServiceShell.delKPRemind(KPRemindKey, new DataCallback<GetXieYiSM>() {

			@Override
			public void run(ServiceContext context, GetXieYiSM data) {
				if (context.isSucceeded() && data.code == 200) {
					UI.showToast("删除成功！");
					// On success it clears schDateTagFlag, drops the reminder from
					// AppStore.remindlist, then leaves the screen.
					AppStore.schDateTagFlag.clear();
					AppStore.remindlist.remove(AppStore.remindListSM);
					UI.pop();
				}
			}
		});
	}

	private void edit() {
		// Editing hides the delete button; nothing in this method shows it again.
		delete_btn.setVisibility(View.GONE);
		remindtitleEt.setFocusable(true);
		remindcontentEt.setFocusable(true);
		remindtitleEt.setFocusableInTouchMode(true);
		remindcontentEt.setFocusableInTouchMode(true);
		remindtitleEt.requestFocus();
		remindtitleEt.requestFocusFromTouch();
		start_rl.setClickable(true);
		end_rl.setClickable(true);
		repeat_rl.setClickable(true);
		img.setClickable(true);
		delete_btn.setClickable(true);
		delete_btn.setOnClickListener(this);
	}

	/**
	 * Fills the form from AppStore.remindListSM and locks it, giving the read-only view mode.
	 */
	private void editAlert() {
		title_mid_tv.setText("查看提醒");
		title_right_tv.setText("编辑");
		delete_btn.setVisibility(View.VISIBLE);
		remindtitleEt.setText(AppStore.remindListSM.Title);
		remindcontentEt.setText(AppStore.remindListSM.Text);
		// Needs at least 19 characters; only the first 19 are kept and the 'T' between date and
		// time becomes two spaces. A shorter string throws StringIndexOutOfBoundsException.
		remindStart.setText(AppStore.remindListSM.BeginTime.substring(0, 19)
				.replaceAll("T", "  "));
		remindEnd.setText(AppStore.remindListSM.EndTime.substring(0, 19)
				.replaceAll("T", "  "));
		// Repeat types outside 1–4 leave repeatTextView as it was.
		if (AppStore.remindListSM.RepeatType == 1) {
			repeatTextView.setText("从不");
		} else if (AppStore.remindListSM.RepeatType == 2) {
			repeatTextView.setText("每周");
		} else if (AppStore.remindListSM.RepeatType == 3) {
			repeatTextView.setText("每月");
		} else if (AppStore.remindListSM.RepeatType == 4) {
			repeatTextView.setText("每年");
		}
		// Only 0 counts as off; any other IsShake value shows the switch as on.
		if (AppStore.remindListSM.IsShake == 0) {
			img.setImageResource(R.drawable.new_alert_off);
			ison = false;
			isShake = 0;
		} else {
			img.setImageResource(R.drawable.new_alert_on);
			ison = true;
			isShake = 1;
		}
		// Non-focusable fields and unclickable rows keep view mode read-only until edit() reverses
		// each of these.
		remindtitleEt.setFocusable(false);
		remindcontentEt.setFocusable(false);
		remindtitleEt.setFocusableInTouchMode(false);
		remindcontentEt.setFocusableInTouchMode(false);
		start_rl.setClickable(false);
		end_rl.setClickable(false);
		repeat_rl.setClickable(false);
		img.setClickable(false);

	}

	private void commit() {
		// Trimming and then removing every space means "buy milk" is saved as "buymilk", and input
		// made only of spaces becomes empty and fails the first check.
		title = remindtitleEt.getText().toString().trim().replaceAll(" ", "");
		text = remindcontentEt.getText().toString().trim().replaceAll(" ", "");
		// Checks run in order, and the first that fails shows its toast; nothing is sent until all
		// pass.
		if (title.equals("")) {
			UI.showToast("您还没有填写标题！");

		} else if (text.equals("")) {
			UI.showToast("您还没有填写提醒事项！");
		} else if (remindStart.getText().toString().equals("")) {
			UI.showToast("请填写开始时间！");
		} else if (remindEnd.getText().toString().equals("")) {
			UI.showToast("请填写结束时间！");
		} else {
			addKPRemind();
		}
	}

	private void update() {
		title = remindtitleEt.getText().toString().trim().replaceAll(" ", "");
		text = remindcontentEt.getText().toString().trim().replaceAll(" ", "");
		if (title.equals("")) {
			UI.showToast("您还没有填写标题！");
		} else if (text.equals("")) {
			UI.showToast("您还没有填写提醒事项！");
		} else if (remindStart.getText().toString().equals("")) {
			UI.showToast("请填写开始时间！");
		} else if (remindEnd.getText().toString().equals("")) {
			UI.showToast("请填写结束时间！");
		} else {
			updateKPRemind();
		}

	}

	private void updateKPRemind() {
		createUserKey = AppStore.hkey;
		// For an update the repeat type comes from the stored reminder, not from
		// AppStore.repeatType.
		repeatType = AppStore.remindListSM.RepeatType;
		// Unlike addKPRemind, the times sent are the text shown in remindStart and remindEnd, as
		// written by editAlert or a picker.
		ServiceShell.updateKPRemind(AppStore.remindListSM.keyString, title,
				text, createUserKey, remindStart.getText().toString(), remindEnd
						.getText().toString(), repeatType, isShake,
				new DataCallback<RemindSM>() {

					@Override
					public void run(ServiceContext context, RemindSM data) {
						if (context.isSucceeded() && data.code == 200) {
							AppStore.repeatType = 1;
							AppStore.beginTime = "";
							AppStore.endTime = "";

							UI.showToast("保存成功！");
							UI.pop();
						}

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		// View mode needs all three: a stored reminder, its del flag, and editing not yet begun.
		if (AppStore.remindListSM != null && AppStore.remindListSM.del
				&& !editable) {
			Log.e("hu", "查看");
			editAlert();
		} else {
			Log.e("hu", "新建");
			// In new mode the repeat label is refreshed on every resume, so a choice made in
			// RepeatActivity shows on return.
			if (AppStore.repeatType == 1) {
				repeatTextView.setText("从不");
			} else if (AppStore.repeatType == 2) {
				repeatTextView.setText("每周");
			} else if (AppStore.repeatType == 3) {
				repeatTextView.setText("每月");
			} else if (AppStore.repeatType == 4) {
				repeatTextView.setText("每年");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			// Going back clears the pending times so they do not carry into the next reminder;
			// repeatType is not reset here.
			AppStore.beginTime = "";
			AppStore.endTime = "";
			UI.pop();
			break;
		case R.id.new_alert_activity_rl_repeat:
			UI.push(RepeatActivity.class);
			break;
		case R.id.sick_title_right_tv:
			// For an existing reminder the button's own label acts as the mode flag: the first
			// tap, while it reads "编辑", switches to editing and relabels it, and the next tap
			// saves.
			if (AppStore.remindListSM != null && AppStore.remindListSM.del) {
				if (title_right_tv.getText().equals("编辑")) {
					title_right_tv.setText("保存");
					edit();
					KPRemindKey = AppStore.remindListSM.keyString;
					editable = true;
				} else {
					update();
				}
			} else {
				commit();
			}
			break;
		case R.id.new_alert_activity_img:
			if (ison) {
				img.setImageResource(R.drawable.new_alert_off);
				ison = false;
				isShake = 0;
			} else {
				img.setImageResource(R.drawable.new_alert_on);
				ison = true;
				isShake = 1;
			}
			break;
		case R.id.new_alert_activity_rl_end:
			// The end picker opens only once the start time has text.
			if (remindStart.getText().toString().equals("")) {
				UI.showToast("请先选择开始时间！");
			} else {
				// AppStore.timeflag is set to 5 for the end picker and 4 for the start picker
				// before each opens; each picker is handed the TextView it fills.
				AppStore.timeflag = 5;
				final DateTimePickDialogUtil timePicKDialog = new DateTimePickDialogUtil(
						this, currentTime);
				timePicKDialog.dateTimePicKDialog(remindEnd);
			}
			break;
		case R.id.new_alert_activity_rl_start:
			AppStore.timeflag = 4;
			final DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this, currentTime);
			dateTimePicKDialog.dateTimePicKDialog(remindStart);
			break;
		case R.id.new_alert_activity_btn_delete:
			delKPRemind();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stores today's date in AppStore.date as yyyy-MM-dd, with month and day zero-padded, so
		// month 3 becomes "03".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String year = formatter.format(curDate);
		SimpleDateFormat formatter1 = new SimpleDateFormat("MM");
		Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间
		String month = formatter1.format(curDate1);
		SimpleDateFormat formatter2 = new SimpleDateFormat("dd");
		Date curDate2 = new Date(System.currentTimeMillis());// 获取当前时间
		String day = formatter2.format(curDate2);
		AppStore.date = year + "-" + month + "-" + day;
	}
}
