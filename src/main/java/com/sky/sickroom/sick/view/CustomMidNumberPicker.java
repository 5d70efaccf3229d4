package com.sky.sickroom.sick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The number wheel of the middle column, the base of the left and right columns. It adds nothing to NumberPicker;
 * the layouts declare it by name.
 */
public class CustomMidNumberPicker extends NumberPicker
{

	public CustomMidNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
