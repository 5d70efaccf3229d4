/*
 * Resets a password using a verification code sent to the phone. The check button validates the
 * phone number and asks ServiceShell.getCheckKey for a code; when the server answers 200,
 * checkAgain starts a Handler countdown that keeps the button disabled for about a minute. The
 * submit button runs forgetPassWord, which validates the fields, calls ServiceShell.forgetPassWord
 * and moves to LoginActivity on success. onClick, checkAgain and onDestroy share shijian, handler
 * and runnable.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.SickRegistSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.util.Tools;

/**
 *
 * @Title: ForgetPassWordActivity.java
 * @Description: 忘记密码
 */
public class ForgetPassWordActivity extends Activity implements View.OnClickListener {

	private ImageView title_img;
	private TextView title_mid_tv, title_right_tv, title_left_tv;
	private LinearLayout title_layout;
	private EditText name_et;
	private Button check_btn, forget_btn;
	private EditText password_et;// 新密码
	private EditText repassword_et;// 确认密码
	private EditText check_et;// 验证码
	private String uid;
	private String newPwd;
	private String rePwd;
	private String checkKey;
	private SharedPreferences preferences;

	Runnable runnable;
	/*
	 * 获取验证码等待时间
	 */
	private int shijian = 60;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_forget_password);
		findview();
		initview();
		initdata();
		addlistener();
	}

	/*
	 * 给控件添加监听事件
	 */
	private void addlistener() {
		title_layout.setOnClickListener(this);
		forget_btn.setOnClickListener(this);
		check_btn.setOnClickListener(this);
	}

	/*
	 * 初始化数据
	 */
	private void initdata() {
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Fills the user name with the stored id, or with an empty string when no id is stored.
		name_et.setText(preferences.getString("userId", ""));
	}

	/*
	 * 初始化控件
	 */
	private void initview() {
		title_mid_tv.setText("忘记密码");
		title_right_tv.setVisibility(View.GONE);
	}

	/**
	 *
	 * @Title: findview
	 * @Description: 绑定控件
	 */
	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		name_et = (EditText) findViewById(R.id.forget_password_activity_et_name);
		password_et = (EditText) findViewById(R.id.forget_password_activity_et_password);
		repassword_et = (EditText) findViewById(R.id.forget_password_activity_et_repassword);
		check_et = (EditText) findViewById(R.id.forget_password_activity_et_check);
		forget_btn = (Button) findViewById(R.id.forget_password_activity_btn_forget);
		check_btn = (Button) findViewById(R.id.forget_password_activity_btn_check);
	}

	private void checkAgain() {
		// The button shows 60 at once, and the first tick a second later shows 60 again. Later
		// ticks count down from 59 to 1, and the tick after that enables the button again, so the
		// wait lasts about 61 seconds.
		check_btn.setText("重新获取（60S）");
		check_btn.setTextColor(Color.WHITE);
		check_btn.setEnabled(false);
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				// The next tick is posted before the check, so the final branch has to remove it;
				// without removeCallbacks the runnable would go on running once a second.
				handler.postDelayed(this, 1 * 1000);
				if (shijian > 0) {
					check_btn.setText("重新获取（" + shijian + "S）");
					shijian--;
				} else {
					check_btn.setEnabled(true);
					check_btn.setText("获取验证码");
					handler.removeCallbacks(runnable);
				}
			}
		};
		handler.postDelayed(runnable, 1 * 1000);
	}

	/**
	 * 获取验证码
	 */
	private void getCheckKey(String uid, String status) {
		ServiceShell.getCheckKey(uid, status, new DataCallback<SickRegistSM>() {
			@Override
			public void run(ServiceContext context, SickRegistSM data) {
				// A failed call, null data, or any code other than 3 and 200 shows no message and
				// starts no countdown.
				if (context.isSucceeded() && data != null) {
					if (data.code == 3) {
						UI.showToast("该用户未注册！");
					} else if (data.code == 200) {
						checkAgain();
					}
				}
			}
		});
	}

	/*
	 * 忘记密码
	 */
	private void forgetPassWord() {
		// Every ASCII space is removed from the user name and the code before they are checked and
		// sent; the passwords are sent as typed, as login sends them.
		uid = name_et.getText().toString().trim().replaceAll(" ", "");
		newPwd = password_et.getText().toString();
		rePwd = repassword_et.getText().toString();
		checkKey = check_et.getText().toString().trim().replaceAll(" ", "");
		// The checks stop at the first empty field. A mismatch clears both password fields so they
		// must be typed again.
		if (TextUtils.isEmpty(uid)) {
			UI.showToast("用户名不能为空");
		} else if (TextUtils.isEmpty(checkKey)) {
			UI.showToast("验证码不能为空");
		} else if (TextUtils.isEmpty(newPwd)) {
			UI.showToast("密码不能为空");
		} else if (TextUtils.isEmpty(rePwd)) {
			UI.showToast("确认密码不能为空");
		} else if (!newPwd.equals(rePwd)) {
			UI.showToast("密码输入不一致");
			password_et.setText("");
			repassword_et.setText("");
		} else {
			ServiceShell.forgetPassWord(uid, newPwd, checkKey, new DataCallback<SickRegistSM>() {
				@Override
				public void run(ServiceContext context, SickRegistSM data) {
					if (context.isSucceeded() && data != null) {
						// Code 403 here and code 3 from getCheckKey both show the not-registered
						// message. Codes other than 200, 403 and 1 show nothing.
						if (data.code == 200) {
							UI.showToast("密码修改成功");
							// LoginActivity is pushed before this page is popped, the same order
							// the back link uses.
							UI.push(LoginActivity.class);
							UI.pop();
						} else if (data.code == 403) {
							UI.showToast("该用户未注册！");
						} else if (data.code == 1) {
							UI.showToast("验证码输入错误！");
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_password_activity_btn_check:
			shijian = 60;
			uid = name_et.getText().toString().trim().replaceAll(" ", "");
			if (TextUtils.isEmpty(uid)) {
				UI.showToast("用户名不能为空");
			} else if (!Tools.isMobileNum(uid)) {
				UI.showToast("请输入正确的手机号！");
			} else {
				getCheckKey(uid, "2");
			}
			break;
		case R.id.sick_titel_left_layout:
			UI.push(LoginActivity.class);
			UI.pop();
			break;
		case R.id.forget_password_activity_btn_forget:
			forgetPassWord();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ends a countdown still running
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

}
