/*
 * Reports whether the chat SDK currently has a logged-in user.
 */
package com.sky.sickroom.sick.chat;

import com.easemob.chat.EMChatManager;

/**
 * 聊天SDK的帮助类：登录状态
 */
public class DemoHXSDKHelper {
	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static DemoHXSDKHelper instance = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/**
	 * 是否已登录聊天服务器
	 */
	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
