/*
 * Lets the user change their password. The confirm button runs a fixed chain of checks on the
 * three fields and shows a toast for the first one that fails. Only when every check passes does
 * it send the new password for AppStore.hUserId to the server. The old password is checked against
 * the "passWord" entry in the "user" SharedPreferences. A successful reply replaces this screen
 * with LoginActivity, and the title bar's left area just pops back.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

public class ChangepwdActivity extends Activity implements
		OnClickListener {
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private EditText oldpwd_et, newpwd_et, mksurepwd_et;
	private ImageView title_img;
	private LinearLayout title_layout;
	private TextView cpwdenter_tv;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UI.enter is also called in onResume, so it runs each time this screen comes to the
		// front, not only when it is first created.
		UI.enter(this);
		setContentView(R.layout.activity_changepwd);
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// findview must run first, because initview and addlistener use the fields it fills and
		// would hit null views otherwise.
		findview();
		initview();
		addlistener();
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		oldpwd_et = (EditText) findViewById(R.id.oldpwd_et);
		newpwd_et = (EditText) findViewById(R.id.newpwd_et);
		mksurepwd_et = (EditText) findViewById(R.id.mksurepwd_et);

		cpwdenter_tv = (TextView) findViewById(R.id.cpwdenter_tv);
	}

	private void initview() {
		title_mid_tv.setText("修改密码");
		// The right title text is hidden and gets no listener on this screen.
		title_right_tv.setVisibility(View.GONE);
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		cpwdenter_tv.setOnClickListener(this);

	}

	/**
	 * On a failed call or a code other than 200 the callback returns silently: no toast is shown
	 * and the typed fields stay as they were.
	 */
	private void upDatePassWord(String uid, String passWord) {
		ServiceShell.upDatePassWord(uid, passWord,
				new DataCallback<AddBMISM>() {
					@Override
					public void run(ServiceContext context, AddBMISM data) {
						if (!context.isSucceeded() || data.code != 200) {
							return;
						}
						UI.showToast("修改密码成功！");
						// The change screen is popped and the login screen is pushed in its place,
						// so the user next sees login rather than the previous screen.
						UI.pop();
						UI.push(LoginActivity.class);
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
		case R.id.cpwdenter_tv:
			// The checks run in order and stop at the first failure. For example, with old "a",
			// new "abc" and confirm "abd", only the mismatch toast shows, and the stored password
			// is never read.
			if (TextUtils.isEmpty(oldpwd_et.getText().toString())) {
				UI.showToast("请输入原密码！");
			} else if (TextUtils.isEmpty(newpwd_et.getText().toString())) {
				UI.showToast("请输入新密码！");
			} else if (TextUtils.isEmpty(mksurepwd_et.getText().toString())) {
				UI.showToast("请确认密码！");
			} else if (!newpwd_et.getText().toString()
					.equals(mksurepwd_et.getText().toString())) {
				UI.showToast("两次输入新密码不同，请重新输入！");
			} else if (!oldpwd_et.getText().toString()
					.equals(preferences.getString("passWord", null))) {
				UI.showToast("原密码不正确！");
			} else if (oldpwd_et.getText().toString()
					.equals(newpwd_et.getText().toString())) {
				UI.showToast("新密码不能与原密码相同！");
			} else {
				upDatePassWord(AppStore.hUserId,
						newpwd_et.getText().toString());
			}

			break;
		
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;

		default:
			break;
		}
	}
}
