package com.sky.sickroom.sick.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Tools
{
	/**
	 * 验证手机号：13x、15x（154除外）、180、185至189开头，后跟8位数字
	 */
	public static boolean isMobileNum(String mobiles)
	{
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
