/*
 * Plain record describing one UI control: its type code, its name, the key of the control array it
 * belongs to, and the last clicked item.
 */
package com.sky.sickroom.sick.viewmodel;

public class ControlListVM {
	/// UI组件类型，0Canvas,1EditText,2CheckBox,3控件数组，4RadioButton
	public int ControlType;
	
	/// 控件数组所使用的Key
	public String OuterKey; 
	
	
	/// Control组件名称
	public String ControlName;
	
	/// 上一个点击项的key
	public String StrKey;
	
	/// 上一个点击项的名称
	public String StrName;
	
	/// 具体唯一的表示控件的key
	public String keyString;
}
