/*
 * Builds chat user records and shows avatars: getUserInfo returns a new User whose nickname is the
 * username and whose avatar is the single app-wide AppStore.headImgUrl, and setUserAvatar loads an
 * image URL into an ImageView through Picasso.
 */
package com.sky.sickroom.sick.chat;

import android.content.Context;
import android.widget.ImageView;

import com.sky.sickroom.sick.state.AppStore;
import com.squareup.picasso.Picasso;

public class UserUtils {
	/**
	 * 根据username获取相应user，由于demo没有真实的用户数据，这里给的模拟的数据；
	 */
    public static User getUserInfo(String username){
		User user = new User(username);
			
		if(user != null){
			//demo没有这些数据，临时填充
			user.setNick(username);
			user.setAvatar(AppStore.headImgUrl);
		}
		return user;
	}
	

	public static void setUserAvatar(Context context, String imgUrl, ImageView imageView){
		Picasso.with(context).load(imgUrl).into(imageView);
	}
	

}
