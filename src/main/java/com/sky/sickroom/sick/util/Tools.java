/*
 * Checks whether a string is an eleven-digit mobile number whose first three digits fit the
 * allowed prefixes.
 */
package com.sky.sickroom.sick.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Tools
{
	/**
	 * 验证手机号：13x、14x、15x（154除外）、16x至19x开头，后跟8位数字
	 */
	public static boolean isMobileNum(String mobiles)
	{
		// Example: "18112345678" matches the first alternative, but "12345678901" fails on its
		// second digit.
		Pattern p = Pattern.compile("^((1[346789][0-9])|(15[^4\\D]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
