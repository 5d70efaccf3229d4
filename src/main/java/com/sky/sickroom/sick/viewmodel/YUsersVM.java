/*
 * User profile row rendered by MyRoomRightActivity, holding identity and login fields, hospital
 * and department keys and names, a phone number, a rest time range, certificate and head image
 * URLs, and three jpushKey values.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.MyRoomRightActivity;

public class YUsersVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return MyRoomRightActivity.class;
	}
	
	public int id;

	public String HXUserId;
	
	public String HXPword;

	public String departmentKey;

	public String hospitalKey;

	public String departmentName;

	public String yName;

	public String passWordOK;

	public String passWord;

	public String beGoodAt;

	public String hospitalName;

	public String certificateImgUrl;

	/**
	 * haveTicket and recommendLevel are primitive ints, so they read 0 until assigned.
	 */
	public int haveTicket;

	public String phoneNum;

	public int recommendLevel;
	
	public String keyString;
	
	public String relaxBeginTime;
	
	public String relaxEndTime;
	
	public String createdTime;
	
	public String userId;
	
	public String jobTitle;
	
	public String jpushKey1;
	
	public String jpushKey2;
	
	public String jpushKey3;
	
	public String  headImgUrl;
}
