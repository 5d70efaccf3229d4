/*
 * Holds one chat user's account, nickname and avatar.
 */
package com.sky.sickroom.sick.chat;

/**
 * 聊天用户：账号，昵称，头像
 */
public class User {
	/**
	 * Set only by the constructor.
	 */
	private String username;
	private String nick;
	private String avatar;

	public User(String username) {
		this.username = username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}
}
