/*
 * Collects a user name and password and logs the user in through the service. On success it stores
 * the returned account data in the "user" preferences and in AppStore, then moves to the main
 * screen. The same success path registers a push alias and, if chat credentials came back, starts
 * a login to the chat server. Preferences must be opened in onCreate before initdata reads the
 * saved name. The title-bar back action and the register and forgot-password links leave this
 * screen by pushing a new one and popping this one.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.SickLoginSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

import java.util.Set;

/**
 * 登录页面
 *
 */
public class LoginActivity extends Activity implements View.OnClickListener{
	private TextView title_mid_tv,title_right_tv,title_left_tv;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ImageView title_img;
	private LinearLayout title_layout;
	
	private Button login_btn;
	private TextView regist_tv;
	private TextView forget_tv;
	private EditText name_et;
	private EditText password_et;
	private String uid;
	private String pwd;
	/**
	 * Chat credentials copied from the login response; chat() reads these fields, so they must be
	 * set before it is called.
	 */
	private String HXUserId;
	private String HXPword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_login);
		preferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		findview();
		initview();
		initdata();
		addlistener();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		regist_tv.setOnClickListener(this);
		forget_tv.setOnClickListener(this);
	}

	private void initdata() {
		// Prefills the name field with the "userId" value written on the last successful login, or
		// leaves it empty if none was saved.
		name_et.setText(preferences.getString("userId", ""));
	}

	private void initview() {
		title_mid_tv.setText("登录");
		title_right_tv.setVisibility(View.GONE);
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		login_btn = (Button) findViewById(R.id.login_activity_btn_login);
		regist_tv = (TextView) findViewById(R.id.login_activity_tv_regist);
		forget_tv = (TextView) findViewById(R.id.login_activity_tv_forget_password);
		name_et = (EditText) findViewById(R.id.login_activity_et_name);
		password_et = (EditText) findViewById(R.id.login_activity_et_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_activity_btn_login://登录
			login();
			break;
		case R.id.login_activity_tv_regist://注册账号
			UI.push(RegistActivity.class);
			// Popping right after the push removes the login screen, so going back from
			// registration does not land here again.
			UI.pop();
			break;
		case R.id.login_activity_tv_forget_password://忘记密码
			UI.push(ForgetPassWordActivity.class);
			UI.pop();
			break;
		case R.id.sick_titel_left_layout://返回
			// AppStore.tomain acts as a one-shot flag: it is cleared here so that only this back
			// press opens MainActivity instead of just closing the screen.
			if (AppStore.tomain) {
				AppStore.tomain = false;
				UI.push(MainActivity.class);
				UI.pop();
			} else {
				UI.pop();
			}
			break;
		default:
			break;
		}
	}
	
	private void login() {
		// Every space is stripped from the name, not only those at the ends, so " 138 0013 8000 "
		// becomes "13800138000". The password is sent exactly as typed.
		uid=name_et.getText().toString().trim().replaceAll(" ", "");
		pwd=password_et.getText().toString();
		if(TextUtils.isEmpty(uid)){
			UI.showToast("用户名不能为空");
		}else if(TextUtils.isEmpty(pwd)){
			UI.showToast("密码不能为空");
		}else{
			ServiceShell.login(uid,pwd,new DataCallback<SickLoginSM>() {
				@Override
				public void run(ServiceContext context,SickLoginSM data) {
					// Nothing is shown when the request fails or the data is null. Codes other
					// than 200, 403 and 2 are also ignored without a message.
					if(context.isSucceeded() && data!=null){
						if(data.code==200){
							System.out.println("----登录点击----"+data.returnObj.jpushKey1);
							// Registers the push alias from jpushKey1 with null tags; the outcome
							// arrives later in mAliasCallback.
							JPushInterface.setAliasAndTags(getApplicationContext(), 
									data.returnObj.jpushKey1, null, mAliasCallback);
							AppStore.phonenumber=uid;
							editor =preferences.edit();
							editor.putString("userId", data.returnObj.userId);
							editor.putString("phone", uid);
							editor.putString("passWord", data.returnObj.passWord);
							editor.putString("hkey", data.returnObj.keyString);
							editor.putString("hName", data.returnObj.nickname);
							editor.putString("headImgUrl", data.returnObj.headImgUrl);
							editor.putString("HXUserId", data.returnObj.HXUserId);
							editor.putString("HXPword", data.returnObj.HXPword);
							editor.putBoolean("loginstate", true);
							editor.commit();
							AppStore.hkey=data.returnObj.keyString;
							AppStore.headImgUrl=data.returnObj.headImgUrl;
							AppStore.hName=data.returnObj.nickname;
							AppStore.hUserId=data.returnObj.userId;
							AppStore.medicalHistory=data.returnObj.medicalHistory;
							HXUserId=data.returnObj.HXUserId;
							HXPword=data.returnObj.HXPword;
							Log.e("hu", "账户"+HXUserId);
							UI.showToast("登录成功");
							// Chat login starts only if both chat values are non-empty. It is not
							// awaited, so the navigation below goes ahead whether or not it
							// succeeds.
							if(!TextUtils.isEmpty(HXUserId)&&!TextUtils.isEmpty(HXPword)){
								chat();
							}
							AppStore.fromlogin=true;
							UI.push(MainActivity.class);
							Log.e("1111111111111", "1");
							// Popping after pushing MainActivity takes this login screen out, so
							// going back from the main screen does not return to it.
							UI.pop();
						}else if(data.code==403){
							UI.showToast("内部错误");
						}else if(data.code==2){
							UI.showToast("账号或密码错误");
						}
					}
				}
			});
		}
	}
	
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			System.out.println("------hhh------");
			// Only codes 0 and 6002 are reported, and only to standard output. Any other result is
			// dropped, and nothing here schedules a retry.
			switch (code) {
			case 0:
				System.out.println("-------success-----" + alias);
				break;

			case 6002:
				System.out.println("-------Failed to set alias and tags due to timeout. Try again after 60s.");
				break;
			default:
				break;
			}
		}

	};
	private void chat() {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(HXUserId, HXPword, new EMCallBack() {

			@Override
			public void onSuccess() {
				// A successful chat login is only logged, through runOnUiThread. A failure is only
				// logged in onError and does not undo the app login above.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					   //登陆成功
						Log.e("hu", "登陆聊天服务器成功！");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				 //登陆失败
				Log.e("hu", "登陆聊天服务器失败！");
			}
		});
	}
}
