// Stand-in for the chat SDK's manager: no chat server here; login answers from its arguments.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static EMChatManager instance = new EMChatManager();

	public static EMChatManager getInstance() {
		return instance;
	}

	// The answer comes off the main thread, as a network login would
	public void login(final String userName, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (userName != null && userName.length() > 0 && password != null && password.length() > 0) {
					callback.onSuccess();
				} else {
					callback.onError(-1, "user name or password is empty");
				}
			}
		}).start();
	}
}
