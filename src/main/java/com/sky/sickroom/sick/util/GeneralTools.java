/*
 * Two static helpers. One asks the server for a BMI value and pushes the answer into a label, a
 * shared store and a list entry. The other strips a nickname down to the allowed characters.
 */
package com.sky.sickroom.sick.util;

import android.widget.TextView;

import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.servicemodel.BMINumSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.viewmodel.ControlListVM;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 通用方法类
 * 
 */
public class GeneralTools
{
	public static String num;

	/**
	 * 根据身高体重得到BMI值
	 */
	public static void getBMINum(final String weight, final String height, final TextView t, final ArrayList<ControlListVM> l)
	{
		ServiceShell.getBMINum(weight, height, new DataCallback<BMINumSM>()
		{
			@Override
			public void run(ServiceContext con, final BMINumSM bminum)
			{
				// Only a successful call with code 200 writes anything. Any other outcome leaves
				// the label, num, AppStore.bmivalue and the list unchanged. The list must hold at
				// least six entries, because index 5 is written.
				if (con.isSucceeded() && bminum != null)
				{
					if (bminum.code == 200)
					{
						num = bminum.returnObj + "";
						t.setText(num);
						AppStore.bmivalue = num;
						l.get(5).ControlName = num;
					}
				}
			}
		});
	}

	/**
	 * 过滤掉特殊字符只保留数字和英文，汉字
	 * 
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String nicknameFilter(String str) throws PatternSyntaxException
	{
		// Removes everything except underscore, ASCII letters, digits and U+2E80–U+9FFF, so "Tom_李
		// #1!" becomes "Tom_李1".
		String regEx = "[^_a-zA-Z0-9\\u2E80-\\u9FFF]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll("").trim();

	}

}
