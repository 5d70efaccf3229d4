/*
 * Only forwards context and layout attributes to CustomMidNumberPicker, so it behaves exactly like
 * that picker.
 */
package com.sky.sickroom.sick.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字滚轮（右边一列）
 */
public class CustomRightNumberPicker extends CustomMidNumberPicker
{

	public CustomRightNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
