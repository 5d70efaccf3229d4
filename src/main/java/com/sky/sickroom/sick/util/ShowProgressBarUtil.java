/*
 * Shows a modal loading dialog built from dialog_progress and hides it later, with both calls
 * sharing one static Dialog field.
 */
package com.sky.sickroom.sick.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.sky.sickroom.sick.R;

/**
 * 
 * 加载动画 工具类
 * 
 */
public class ShowProgressBarUtil
{

	/**
	 * Holds only the most recently shown dialog. dismissProBar dismisses that one and nulls the
	 * field, so a repeated dismiss does nothing.
	 */
	private static Dialog dialog;

	/** 显示 加载dialog框 */
	public static void showProBar(Context context, String str)
	{
		LayoutInflater inflater = LayoutInflater.from(context);

		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_progress, null);
		dialog = new Dialog(context, R.style.custom_dialog2);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 隐藏 加载dialog框 */
	public static void dismissProBar()
	{
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}

}
