/*
 * Receives call-state broadcasts and, only while the chat helper reports a logged-in session,
 * reads the intent's "from" and "type" string extras.
 */
package com.sky.sickroom.sick.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通话状态的广播接收者
 */
public class CallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		if (DemoHXSDKHelper.getInstance().isLogined()) {
			String from = intent.getStringExtra("from");
			String type = intent.getStringExtra("type");
		}
	}

}
