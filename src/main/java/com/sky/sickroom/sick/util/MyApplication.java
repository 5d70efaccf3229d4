/*
 * Keeps a process-wide handle to the Application, set in onCreate, and a list of activities
 * registered through addActivity, so that exit can finish each one not already finishing and then
 * kill the process. getAppContext dereferences instance, so it only works after onCreate has run.
 */
package com.sky.sickroom.sick.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序类：记录打开的界面，供退出时一并关闭
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	// 添加界面，同一界面只记一次
	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	// 关闭所有记录的界面并结束进程
	public void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
