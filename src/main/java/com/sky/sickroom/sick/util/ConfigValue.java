package com.sky.sickroom.sick.util;

/**
 * 配置默认值
 */
public class ConfigValue
{

	/**
	 * 默认门诊类型
	 */
	public static String SelectDiagnose = "";
}
