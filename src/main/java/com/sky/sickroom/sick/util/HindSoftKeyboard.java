package com.sky.sickroom.sick.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
public class HindSoftKeyboard
{
	/**
	 * Hides the keyboard of the focused view; with no focused view nothing happens.
	 */
	public static void hideSoftKeyBoard(Activity activity)
	{
		View view = activity.getCurrentFocus();
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
