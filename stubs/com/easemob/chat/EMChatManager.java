// Stand-in for the chat SDK's manager: no chat server here; login answers from its arguments, and the
// conversations of each chat user are kept in memory.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static EMChatManager instance = new EMChatManager();
	/** The chat user logged in, or null. */
	private volatile String currentUser;
	/** The conversations of each chat user ("" before any login), by peer. */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	// The answer comes off the main thread, as a network login would
	public void login(final String userName, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (userName != null && userName.length() > 0 && password != null && password.length() > 0) {
					currentUser = userName;
					callback.onSuccess();
				} else {
					callback.onError(-1, "user name or password is empty");
				}
			}
		}).start();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** The logged-in user's conversation with username, empty at first. */
	public synchronized EMConversation getConversation(String username) {
		String me = currentUser == null ? "" : currentUser;
		Map<String, EMConversation> mine = conversations.get(me);
		if (mine == null) {
			mine = new HashMap<String, EMConversation>();
			conversations.put(me, mine);
		}
		EMConversation conversation = mine.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			mine.put(username, conversation);
		}
		return conversation;
	}

	/** Sends a message: with no chat server, it is delivered as soon as it joins the conversation with its receiver. */
	public void sendMessage(EMMessage message) {
		getConversation(message.getTo()).getAllMessages().add(message);
	}
}
