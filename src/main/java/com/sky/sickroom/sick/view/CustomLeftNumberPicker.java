/*
 * Adds no behaviour of its own; it only passes the layout attributes up to CustomMidNumberPicker.
 */
package com.sky.sickroom.sick.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字滚轮（左边一列）
 */
public class CustomLeftNumberPicker extends CustomMidNumberPicker
{

	public CustomLeftNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
