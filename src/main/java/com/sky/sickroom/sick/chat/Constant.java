/*
 * String keys shared by the chat code: list-entry names for new friends and groups, an
 * account-removed name, and the message attributes that mark a call as video or voice.
 */
package com.sky.sickroom.sick.chat;

/**
 * 常量类
 *
 */
public class Constant {


	/** 新的朋友 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	/** 群聊 */
    public static final String GROUP_USERNAME = "item_groups";
	
	public static final String ACCOUNT_REMOVED = "account_removed";
	
	/**是否为视频通话的attr，true表示视频通话，false/没有这个attr则为语音通话*/
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	/**是否为语音通话的attr，true表示语音通话，false/没有这个attr则为视频通话*/
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
}
