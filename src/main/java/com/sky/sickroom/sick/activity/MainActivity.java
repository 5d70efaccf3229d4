/*
 * Home screen that shows a paging advertisement banner above a set of image buttons leading to
 * other screens. On creation it reads the private "user" preferences and signs in to the chat
 * service when chat credentials are stored. It then wires the views and requests the advertisement
 * list. Once ads arrive it builds the banner and starts a chain: a stored login leads to the
 * reminder check, which leads to the update check, and without a stored login the update check
 * runs directly. One Handler advances the banner every 20 seconds while resumed and clears the
 * double-back exit flag; another installs a downloaded APK only when its signatures match the
 * installed package.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dandelion.controls.ImageBox;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.ViewPagerAdapter;
import com.sky.sickroom.sick.calendar.CalendarActivity;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.servicemodel.GetAllRemindSM;
import com.sky.sickroom.sick.servicemodel.GetPAdvertisementListSM;
import com.sky.sickroom.sick.servicemodel.PAdvertisementSM;
import com.sky.sickroom.sick.servicemodel.SickLoginSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.MyApplication;
import com.sky.sickroom.sick.util.VersionUpData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
	private ImageButton img_assist_tool, img_my_alert, img_my_doctor,
			img_personal_center, img_public_support, img_sick_record,title_img;

	// 广告图片数据
	private List<View> pagers; // 存放要滑动的视图
	private ViewPager autoChangeViewPager; // 控制器
	ImageView iv;
	private LinearLayout viewIndicator;
	/**
	 * Advertisement entries copied from the server response. Both onCreate's and onResume's
	 * requests clear and refill it, and initAdapter builds one banner page and one indicator dot
	 * per entry.
	 */
	private ArrayList<PAdvertisementSM> list = new ArrayList<PAdvertisementSM>();
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Gallery gallery;
	
	/**
	 * Set by the first back press and cleared by any message mHandler handles. Being static, it is
	 * shared by every instance of this activity.
	 */
	private static boolean isExit = false;
	
	private TextView title_mid_tv;
	
	private boolean islogin;
	ImageView redpoint_iv;
	private String updateUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_main);
		// Must run before the advertisement request, because that callback reads preferences,
		// autoChangeViewPager and viewIndicator, which doall assigns.
		doall();
		getPAdvertisementList();
	}

	private void getPAdvertisementList() {
		// 获取广告图片地址
		ServiceShell.getPAdvertisementList(new DataCallback<GetPAdvertisementListSM>() {
			public void run(ServiceContext serviceContext,
					GetPAdvertisementListSM getPAdvertisementListSM) {
				// A failed request builds no banner, and it also skips the login and update-check
				// chain started below.
				if (!serviceContext.isSucceeded()) {
					return;
				}
				// A non-200 code or an empty list likewise leaves the banner empty and never
				// starts the login or update chain.
				if (getPAdvertisementListSM.code == 200
						&& getPAdvertisementListSM.returnObj.size() > 0) {
					// onResume's request may have filled list first
					list.clear();
					for (PAdvertisementSM p : getPAdvertisementListSM.returnObj) {
						// Only ImgUrl, Text and AltText are carried over into the fresh entry.
						PAdvertisementSM pad = new PAdvertisementSM();
						pad.ImgUrl = p.ImgUrl;
						pad.Text = p.Text;
						pad.AltText = p.AltText;
						list.add(pad);
					}
					initAdapter();
					// The stored flag chooses the chain. With it, the order is login, then
					// getAllRemind, then upDataApk; without it, the update check runs at once.
					if (preferences.getBoolean("loginstate", false)) {
						login();
					} else {
						upDataApk();
					}

				}

			}
		});
	}

	private void upDataApk() {
		// Stays 0 if the package lookup throws, and 0 is then sent as the installed version.
		int lVersionCode = 0;
		// 获取当前版本号
		try {
			PackageManager pManager = getPackageManager();
			PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
			lVersionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// A 200 response whose returnObj is non-empty is treated as the APK download URL.
		ServiceShell.toUpload(lVersionCode, new DataCallback<AddBMISM>() {

			@Override
			public void run(ServiceContext context, AddBMISM data) {
				// While AppStore.toMainAgain is set the response is ignored, so no download
				// starts.
				if (!AppStore.toMainAgain) {
					if (data.code == 200) {
						updateUrl = data.returnObj;
						if (!TextUtils.isEmpty(updateUrl)) {
							// The handler passed here reacts to message 2001 carrying the
							// downloaded File; see the install handler below.
							VersionUpData.downloadApk(updateUrl, MainActivity.this,handler);
						}
					}
				}
			}
		});
	}

	private void addlistener() {
		img_assist_tool.setOnClickListener(this);
		img_my_alert.setOnClickListener(this);
		img_my_doctor.setOnClickListener(this);
		img_personal_center.setOnClickListener(this);
		img_public_support.setOnClickListener(this);
		img_sick_record.setOnClickListener(this);
		title_img.setOnClickListener(this);
	}

	// 初始化适配器
	private void initAdapter() {
		int[] imgres = { R.drawable.image1 };
		pagers = new ArrayList<View>();
		LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// One ImageBox per entry loads its image from the entry's URL and is stretched to fill the
		// page.
		for (int i = 0; i < list.size(); i++) {
			final ImageBox iv = new ImageBox(this);
			Log.e("hu", list.get(i).ImgUrl);
			iv.getSource().setImageUrl(list.get(i).ImgUrl, "");

			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(img_params);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				}
			});
			pagers.add(iv);
		}

		autoChangeViewPager
				.setAdapter(new ViewPagerAdapter(pagers, list));

		LinearLayout.LayoutParams ind_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ind_params.setMargins(10, 10, 10, 10);
		// The dots start with the first one shown as selected, which matches the pager's initial
		// item 0.
		for (int i = 0; i < list.size(); i++) {
			iv = new ImageView(this);
			iv.setLayoutParams(ind_params);

			if (i == 0) {
				iv.setBackgroundResource(R.drawable.dianxuanzhong);
			} else {
				iv.setBackgroundResource(R.drawable.dianweixuanzhong);
			}
			iv.setLayoutParams(ind_params);
			viewIndicator.addView(iv);
		}
	}

	private void initdata() {

	}

	private void initview() {
		title_mid_tv.setText("晴川医护");
		

	}

	/**
	 * The banner pager and its indicator are looked up later in doall, not here.
	 */
	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_for_img_mid_tv);
		title_img = (ImageButton) findViewById(R.id.sick_title_for_img_right_img);
		img_assist_tool = (ImageButton) this
				.findViewById(R.id.main_activity_assist_tool_img);
		img_my_alert = (ImageButton) this
				.findViewById(R.id.main_activity_my_alert_img);
		img_my_doctor = (ImageButton) this
				.findViewById(R.id.main_activity_my_doctor_img);
		img_personal_center = (ImageButton) this
				.findViewById(R.id.main_activity_personal_center_img);
		img_public_support = (ImageButton) this
				.findViewById(R.id.main_activity_public_support_img);
		img_sick_record = (ImageButton) this
				.findViewById(R.id.main_activity_sick_record_img);
		redpoint_iv = (ImageView) this.findViewById(R.id.main_redpoint_iv);

	}

	@Override
	public void onClick(View v) {
		// Reminders, records and personal center require the stored "loginstate"; without it
		// LoginActivity opens instead. AppStore.pagename is set before the check, so it is set in
		// both branches.
		switch (v.getId()) {
		case R.id.main_activity_my_doctor_img:
			UI.push(MyDoctorMainActivity.class);
			break;
		case R.id.main_activity_my_alert_img:
			AppStore.pagename = "我的提醒";
			if (preferences.getBoolean("loginstate", false)) {
				UI.push(CalendarActivity.class);
			} else {
				UI.push(LoginActivity.class);
			}
			break;
		case R.id.main_activity_sick_record_img:
			AppStore.pagename = "病程记录";
			if (preferences.getBoolean("loginstate", false)) {
				UI.push(RecordListActivity.class);
			} else {
				UI.push(LoginActivity.class);
			}
			break;
		case R.id.main_activity_assist_tool_img:
			UI.push(AssistToolActivity.class);
			break;
		case R.id.main_activity_personal_center_img:
			AppStore.pagename = "个人中心";
			if (preferences.getBoolean("loginstate", false)) {
				UI.push(PersonalCenterActivity.class);
			} else {

				UI.push(LoginActivity.class);
			}
			break;
		case R.id.main_activity_public_support_img:// 支持公益
			UI.push(GongYiZanZhuActivity.class);
			break;
		case R.id.sick_title_for_img_right_img:
			UI.push(SetActivity.class);
			break;
		}
	}

	private void login() {

		// Credentials come from preferences, and an empty string is sent when one is missing.
		ServiceShell.login(preferences.getString("userId", ""),
				preferences.getString("passWord", ""),
				new DataCallback<SickLoginSM>() {
					@Override
					public void run(ServiceContext serviceContext,
							SickLoginSM returnSickLoginSM) {
						// A failed call or null body ends silently; the remind and update steps
						// are not reached.
						if (!serviceContext.isSucceeded()
								|| returnSickLoginSM == null) {
							return;
						}
						if (returnSickLoginSM.code == 200) {
							// On 200 the returned identity, key, profile and chat credentials
							// overwrite the stored ones. loginstate becomes true, and commit
							// writes them synchronously.
							editor = preferences.edit();
							editor.putString("userId",
									returnSickLoginSM.returnObj.userId);
							editor.putString("passWord",
									returnSickLoginSM.returnObj.passWord);
							editor.putString("hkey",
									returnSickLoginSM.returnObj.keyString);
							editor.putString("hName",
									returnSickLoginSM.returnObj.nickname);
							editor.putString("headImgUrl",
									returnSickLoginSM.returnObj.headImgUrl);
							editor.putString("HXUserId",
									returnSickLoginSM.returnObj.HXUserId);
							editor.putString("HXPword",
									returnSickLoginSM.returnObj.HXPword);
							
							editor.putBoolean("loginstate", true);
							editor.commit();

							// The same values are mirrored in AppStore for in-memory use by other
							// screens.
							AppStore.hkey = returnSickLoginSM.returnObj.keyString;
							AppStore.headImgUrl = returnSickLoginSM.returnObj.headImgUrl;
							AppStore.hName = returnSickLoginSM.returnObj.nickname;
							AppStore.hUserId = returnSickLoginSM.returnObj.userId;
							AppStore.medicalHistory = returnSickLoginSM.returnObj.medicalHistory;
							
							
							// The success toast is suppressed while AppStore.fromlogin is set.
							if (!AppStore.fromlogin) {
								UI.showToast("登录成功");
							}
							
							// Continues the chain. Codes 403, 2 and any other non-200 code stop
							// here, so no update check runs after a failed login.
							getAllRemind();

						} else if (returnSickLoginSM.code == 403) {

							UI.showToast("内部错误");
						} else if (returnSickLoginSM.code == 2) {
							UI.showToast("账户密码错误");
						}

					}
				});

	}

	// 是否有消息红点
	private void getAllRemind() {
		ServiceShell.getAllRemind(AppStore.hkey,
				new DataCallback<GetAllRemindSM>() {
					@Override
					public void run(ServiceContext serviceContext,
							GetAllRemindSM getAllRemindSM) {
						if (!serviceContext.isSucceeded()) {
							return;
						}
						// The red point shows when the reminder list is non-empty and hides when
						// it is empty.
						if (getAllRemindSM.code == 200) {
							if (getAllRemindSM != null && getAllRemindSM.returnObj.size() > 0) {
								redpoint_iv.setVisibility(View.VISIBLE);
							} else {
								redpoint_iv.setVisibility(View.GONE);
							}

							// The update check follows only a 200 reminder response.
							upDataApk();
						}

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Refreshes list in place, but it calls neither initAdapter nor login, so the banner pages
		// built earlier are left as they are.
		ServiceShell.getPAdvertisementList(new DataCallback<GetPAdvertisementListSM>() {
			@Override
			public void run(ServiceContext serviceContext,
					GetPAdvertisementListSM getPAdvertisementListSM) {
				if (!serviceContext.isSucceeded()) {
					return;
				}
				if (getPAdvertisementListSM.code == 200
						&& getPAdvertisementListSM.returnObj.size() > 0) {
					// replaces the entries, as onCreate's request does
					list.clear();
					for (PAdvertisementSM p : getPAdvertisementListSM.returnObj) {
						PAdvertisementSM pad = new PAdvertisementSM();
						pad.ImgUrl = p.ImgUrl;
						pad.Text = p.Text;
						pad.AltText = p.AltText;
						list.add(pad);
					}
			
				}

			}
		});
		// Starts the auto-advance. Each tick reposts itself only while pagers is non-null, so a
		// tick that fires before the first adapter is built ends the cycle until the next
		// onResume.
		mHandler.sendEmptyMessageDelayed(1, 20000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// onResume posts the auto-advance again
		mHandler.removeMessages(1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also drops pending ticks, so no ticks pile up if onPause's removal is bypassed.
		mHandler.removeMessages(1);
	}

	/**
	 * Message 1 advances the banner. Message 0, posted by exit(), has no case of its own; it works
	 * only because every message clears isExit first.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			isExit = false;
			switch (msg.what) {
			case 1:
				if (pagers != null) {
					int totalcount = pagers.size();
					int currentItem = autoChangeViewPager.getCurrentItem();
					// Wraps to the first page. For example, with 3 pages and current item 2, 2+1
					// equals 3, so nextItem is 0; from item 0 it goes to 1.
					int nextItem = currentItem + 1 == totalcount ? 0
							: currentItem + 1;
					autoChangeViewPager.setCurrentItem(nextItem, true);
					mHandler.sendEmptyMessageDelayed(1, 20000);
				}
			}
		};
	};

	private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Resets every dot to unselected and marks the dot at position as selected, keeping
			// the dots in step with swipes and auto-advance.
			int len = viewIndicator.getChildCount();
			for (int i = 0; i < len; i++) {
				viewIndicator.getChildAt(i).setBackgroundResource(
						R.drawable.dianweixuanzhong);
				viewIndicator.getChildAt(position).setBackgroundResource(
						R.drawable.dianxuanzhong);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		switch (keyCode) {
		// The back key is always consumed here and never reaches super, so it cannot close the
		// activity directly.
		case KeyEvent.KEYCODE_BACK:
			exit();
			returnValue = true;
			break;
		default:
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}

	/**
	 * 退出
	 */
	private void exit() {
		// The first press shows a toast and posts message 0 after 2 seconds to clear the flag. A
		// second press inside that window calls MyApplication's exit. An auto-advance tick in the
		// window also clears the flag.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Log.e("hu", "exit application");
			MyApplication.getInstance().exit();
		}
	}
	
	private void doall(){
		// The same "user" preferences file is read by MyDoctorMainActivity for its login check.
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		AppStore.headImgUrl=preferences.getString("headImgUrl", "");
		// Chat login is attempted only when both the stored chat id and password are non-empty.
		if(!"".equals(preferences.getString("HXUserId", ""))&&  !"".equals(preferences.getString("HXPword", ""))){
			chat();
		} 
		// Registers this activity with MyApplication, whose exit() the back-key handler later
		// calls.
		MyApplication.getInstance().addActivity(this);
		findview();
		initview();
		initdata();
		addlistener();
		
		autoChangeViewPager = (ViewPager) findViewById(R.id.main_activity_vp);
		viewIndicator = (LinearLayout) findViewById(R.id.vpindicator);
		autoChangeViewPager.setOnPageChangeListener(new ViewPageChangeListener());
	}

	// 安装包下载完成后启动安装
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2001:
				File apkFile = (File) msg.obj;
				// A null file, or one failing the signature check, is dropped without starting
				// installation.
				if (apkFile == null || !isSignedAsThisApp(apkFile)) {
					break;
				}

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets the installer start as its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");
				startActivity(intent);
				break;
			}
		};
	};
	
	/**
	 * Reads the archive's signatures and rejects it when they can't be read, are empty, or its
	 * package name differs from this app's. It then compares the installed and archive signatures
	 * as sets, so order doesn't matter. For example, installed {A} with archive {A} passes, while
	 * archive {A,B} fails.
	 */
	private boolean isSignedAsThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void chat(){
		
		Log.e("hu", preferences.getString("HXUserId", ""));
		// Both callbacks only log. The success log is posted to the UI thread; progress is
		// ignored.
		EMChatManager.getInstance().login(preferences.getString("HXUserId", ""), preferences.getString("HXPword", ""),  new EMCallBack() {
           
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                    	Log.e("hu", "登陆聊天服务器成功！");
                    }
                });
            }
            
            @Override
            public void onProgress(int progress, String status) {
                
            }
            
            @Override
            public void onError(int code, String message) {
            	Log.e("hu", "登陆聊天服务器失败！");
            }
           
        });
	}

}
