/*
 * Registers a patient account by phone number in two steps. The code-request click validates the
 * number, asks the server for a verification code and, on a 200 reply, starts a 60-second
 * countdown on the button. The register click validates all fields, then sends number, password,
 * code and the alias "h" plus the number. On a 200 reply it opens LoginActivity and registers the
 * same alias with JPush. The agreement box is a manual toggle held in ischecked, which can also be
 * set from AppStore.isAgree on resume; handler and runnable keep the running countdown so
 * onDestroy can cancel it.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.SickRegistSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.Tools;

import java.util.Set;

/**
 * 注册界面
 */
public class RegistActivity extends Activity implements View.OnClickListener {
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	// 服务协议
	private RadioButton regist_rb;
	private EditText name_et;
	private EditText check_et;
	private EditText password_et;
	private EditText repassword_et;
	private Button check_btn;
	private Button regist_btn;
	private TextView service_tv;
	// 用户名，密码，确认密码，验证码
	private String uid;
	private String password;
	private String repassword;
	private String checkKey;
	/**
	 * The RadioButton's own checked state is never read here; each click flips this flag and swaps
	 * the button drawable to match.
	 */
	private Boolean ischecked = false;
	/**
	 * Seconds left in the resend countdown; set back to 60 on each code-request click and counted
	 * down by the runnable in checkAgain.
	 */
	private int shijian = 60;
	Handler handler;
	Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 软键盘弹出时平移窗口
		UI.enter(this);
		setContentView(R.layout.activity_regist);
		findview();
		initview();
		initdata();
		addlistener();
	}

	private void addlistener() {
		regist_rb.setOnClickListener(this);
		title_layout.setOnClickListener(this);
		check_btn.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		service_tv.setOnClickListener(this);
	}

	private void initdata() {
	}

	private void initview() {
		title_mid_tv.setText("患者注册");
		title_right_tv.setVisibility(View.GONE);
		service_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		service_tv = (TextView) findViewById(R.id.regist_activity_tv_service);
		regist_rb = (RadioButton) findViewById(R.id.regist_activity_rb_checked);
		name_et = (EditText) findViewById(R.id.regist_activity_et_name);
		password_et = (EditText) findViewById(R.id.regist_activity_et_password);
		repassword_et = (EditText) findViewById(R.id.regist_activity_et_repassword);
		check_et = (EditText) findViewById(R.id.regist_activity_et_check);
		check_btn = (Button) findViewById(R.id.regist_activity_btn_check);
		regist_btn = (Button) findViewById(R.id.regist_activity_btn_regist);
	}

	// 验证码倒计时，结束后恢复按钮
	private void checkAgain() {
		// The button is disabled at once, so no further code request can be made while the
		// countdown runs.
		check_btn.setText("重新获取（60S）");
		check_btn.setTextColor(Color.WHITE);
		check_btn.setEnabled(false);
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				// Reposts itself before deciding, so each tick schedules the next; at zero the
				// removeCallbacks call cancels that just-posted tick and the loop ends. Starting
				// from 60, the first tick shows 60 and leaves 59, the tick showing 1 leaves 0, and
				// the next tick re-enables the button, about 61 seconds after the reply.
				handler.postDelayed(this, 1000);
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
		handler.postDelayed(runnable, 1000);

	}

	/**
	 * 获取验证码
	 */
	private void getCheckKey(String uid, String type) {
		ServiceShell.getCheckKey(uid, type, new DataCallback<SickRegistSM>() {

			@Override
			public void run(ServiceContext context, SickRegistSM data) {
				if (!context.isSucceeded() || data == null) {
					return;
				}
				// Code 200 starts the countdown, 2 reports the number as already registered, and
				// any other code shows a generic failure; a failed call or null data shows nothing
				// and leaves the button enabled.
				if (data.code == 200) {
					checkAgain();
				} else if (data.code == 2) {
					UI.showToast("手机号已注册");
				} else  {
					UI.showToast("注册失败");
				}
			}
		});
	}

	/**
	 * 注册
	 */
	private void addHUser() {
		// Spaces are removed everywhere, not only at the ends, e.g. "1 2 3" becomes "123".
		uid = name_et.getText().toString().trim().replaceAll(" ", "");
		// The passwords are sent as typed, as login sends them.
		password = password_et.getText().toString();
		repassword = repassword_et.getText().toString();
		checkKey = check_et.getText().toString().trim().replaceAll(" ", "");
		// Checks run in this order and only the first failure is reported; a mismatch also clears
		// both password fields so both must be retyped, and the phone-number rule is checked last,
		// after the agreement box.
		if (TextUtils.isEmpty(uid)) {
			UI.showToast("用户名不能为空");
		} else if (TextUtils.isEmpty(checkKey)) {
			UI.showToast("验证码不能为空");
		} else if (TextUtils.isEmpty(password)) {
			UI.showToast("密码不能为空");
		} else if (TextUtils.isEmpty(repassword)) {
			UI.showToast("确认密码不能为空");
		} else if (!password.equals(repassword)) {
			UI.showToast("密码输入不一致");
			password_et.setText("");
			repassword_et.setText("");
		} else if (!ischecked) {
			UI.showToast("请勾选服务协议");
		} else if (!isMobileNum(uid)) {
			UI.showToast("请输入正确的手机号");
		} else {
			// The fourth argument, "h" plus the number, is the same string later set as the JPush
			// alias.
			ServiceShell.addHUser(uid, password, checkKey,"h" + uid,
					new DataCallback<SickRegistSM>() {

						@Override
						public void run(ServiceContext context,
								SickRegistSM data) {
							if (!context.isSucceeded() || data == null) {
								return;
							}
							// Codes 200, 2, 403 and 1 each get their own handling; any other code,
							// like a failed call or null data, shows nothing and leaves the form
							// as it is.
							if (data.code == 200) {
								UI.showToast("注册成功,请尽快完善个人信息！");
								UI.push(LoginActivity.class);
								UI.pop();
								// 保存设置标签的别名
								JPushInterface.setAliasAndTags(getApplicationContext(), "h"+uid, null, new TagAliasCallback() {
									@Override
									public void gotResult(int arg0, String alias, Set<String> tags) {
										switch (arg0) {
										case 0:
											System.out.println("-------success-----"+alias);
											break;
										case 6002:
											System.out.println("-------Failed to set alias and tags due to timeout. Try again after 60s.");
											break;
										}
									}
								});
							} else if (data.code == 2) {
								UI.showToast("账号已注册");
							} else if (data.code == 403) {
								UI.showToast("内部错误");
							}else if (data.code == 1) {
								UI.showToast("验证码输入错误！");
							}
						}
					});
		}
	}

	/**
	 * The rule of the code-request click, Tools.isMobileNum, so a number that got a code can
	 * register.
	 */
	private boolean isMobileNum(String mobiles) {
		return Tools.isMobileNum(mobiles);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_activity_btn_check:
			// The number is read here on its own, and addHUser reads the field again, so
			// registration uses whatever is in the box when the register button is pressed.
			uid = name_et.getText().toString().trim().replaceAll(" ", "");
			// Reset before validation, so each new countdown starts from 60 even if an earlier one
			// has already run down.
			shijian = 60;
			if (TextUtils.isEmpty(uid)) {
				UI.showToast("用户名不能为空");
			} else if (!Tools.isMobileNum(uid)) {
				UI.showToast("请输入正确的手机号！");
			} else {
				//获取验证码
				getCheckKey(uid, "1");
			}
			break;
		case R.id.regist_activity_btn_regist:
			addHUser();
			break;

		case R.id.regist_activity_tv_service:
			AppStore.agreementname = "注册协议";
			UI.push(AgreementActivity.class);
			break;
		case R.id.regist_activity_rb_checked:
			// Each click flips the state, so a second click clears a tick set here or on resume.
			if (ischecked) {
				regist_rb.setButtonDrawable(R.drawable.regist_checked_normal);
				ischecked = false;
			} else {
				regist_rb.setButtonDrawable(R.drawable.regist_checked_checked);
				ischecked = true;
			}
			break;
		case R.id.sick_titel_left_layout:
			// Back opens LoginActivity and then pops, the same pair of steps taken after a
			// successful registration.
			UI.push(LoginActivity.class);
			UI.pop();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		// An isAgree of 1 ticks the agreement box on resume and is reset to 0, so it applies only
		// once; it never clears the box.
		if (AppStore.isAgree == 1) {
			regist_rb.setButtonDrawable(R.drawable.regist_checked_checked);
			ischecked = true;
			AppStore.isAgree = 0;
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
