/*
 * Static helper that posts a Runnable to run on a view's next animation frame, which is an API
 * level 16 call.
 */
package com.sky.sickroom.sick.chat;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {


	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}

}
