/*
 * Settings screen with rows for about, clearing the cache, logging out and changing the password.
 * Clear-cache and logout share one confirmation dialog: onClick sets flag, showdialog builds the
 * dialog with this activity as its button listener, and the confirm branch of onClick reads flag
 * to choose the action. Login state is kept in the "user" SharedPreferences. Logout writes
 * loginstate false and an empty userId there, and the logout and password rows read these keys to
 * decide whether to act or to send the user to the login screen.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.DataCleanManager;
import com.sky.sickroom.sick.util.MyApplication;

/**
 * 设置界面
 */
public class SetActivity extends Activity implements View.OnClickListener {

	private TextView title_mid_tv, title_right_tv, title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private RelativeLayout show_rl, skill_rl, about_rl, version_rl, clear_rl,
			cancellation, changepwd;
	// 对话框用途标记：0 清除缓存，1 退出登录
	private int flag;
	/**
	 * A new dialog is built on each showdialog call, and the cancel and confirm branches of
	 * onClick dismiss the most recent one.
	 */
	private Dialog dialog;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private TextView showtext_tv;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_set);
		MyApplication.getInstance().addActivity(this);
		// userId is read here and again at the change-password tap, which sees a login or logout
		// made while this activity is alive.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = preferences.getString("userId", "");
		findview();
		initview();
		initdata();
		addlistener();
	}

	private void addlistener() {
		about_rl.setOnClickListener(this);
		clear_rl.setOnClickListener(this);
		cancellation.setOnClickListener(this);
		changepwd.setOnClickListener(this);

	}

	private void initdata() {
		title_layout.setOnClickListener(this);
	}

	private void initview() {
		this.title_mid_tv.setText("设置");
		this.title_right_tv.setVisibility(View.GONE);
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		about_rl = (RelativeLayout) findViewById(R.id.set_aboutus);
		clear_rl = (RelativeLayout) findViewById(R.id.set_activity_rl_clear_cache);
		cancellation = (RelativeLayout) findViewById(R.id.set_cancellation);
		changepwd = (RelativeLayout) findViewById(R.id.set_activity_changepwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		case R.id.set_aboutus:
			UI.push(AboutActivity.class);
			break;
		case R.id.set_activity_rl_clear_cache:
			flag = 0;
			showdialog();
			break;
		case R.id.set_cancellation:

			// Logout is allowed only when the loginstate flag is set, while the password change
			// below checks only that userId is non-empty.
			if (preferences.getBoolean("loginstate", false)) {
				flag = 1;
				showdialog();
			} else {
				UI.showMessage("您当前未登录，请您先登录！");
			}

			break;
		case R.id.set_activity_changepwd:
			userid = preferences.getString("userId", "");
			// An empty userId opens the login screen instead of the password screen.
			if ("".equals(userid)) {
				UI.push(LoginActivity.class);
				return;
			}

			UI.push(ChangepwdActivity.class);

			break;
		case R.id.set_dialog_cencel:
			dialog.dismiss();
			break;
		case R.id.set_dialog_sure:

			// flag still holds the value set when the dialog was opened, so confirm runs the
			// action that opened it.
			if (flag == 0) {
				DataCleanManager.cleanInternalCache(this);
				UI.showToast("清除成功");
			} else if (flag == 1) {
				// Clears the login state held in memory in AppStore and the state saved in
				// preferences before showing the login screen.
				AppStore.hkey = "";
				AppStore.pagename = " ";
				AppStore.tomain = true;
				editor = preferences.edit();
				editor.putBoolean("loginstate", false);
				editor.putString("userId", "");
				// commit writes synchronously, so the cleared state is saved before LoginActivity
				// is pushed.
				editor.commit();
				UI.push(LoginActivity.class);
			}

			dialog.dismiss();
			break;
		}
	}

	private void showdialog() {
		RelativeLayout view_outside = (RelativeLayout) LayoutInflater.from(
				this).inflate(R.layout.view_set_dialog, null);
		// Each call inflates a fresh view and attaches the button listeners again.
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(view_outside);

		// Touching outside closes the dialog without running either action.
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.set_dialog_cencel).setOnClickListener(this);
		dialog.findViewById(R.id.set_dialog_sure).setOnClickListener(this);
		showtext_tv = (TextView) dialog.findViewById(R.id.showtext_tv);
		// Only logout replaces the message; for clearing the cache the text from the layout stays.
		if (flag == 1) {
			showtext_tv.setText("确认是否退出登录？");
		}
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
	}

}
