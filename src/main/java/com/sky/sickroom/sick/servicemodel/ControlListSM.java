/*
 * One control definition from GetControlListSM, describing the control's type, a string type and
 * value, and the key of its parent check item.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 控件结构Json
 */
public class ControlListSM {
    @JsonField(name = "ID")
    public int id; //ID

    @JsonField(name = "KeyString")
    public String keyString; //控件键值

    @JsonField(name = "CreatedTime")
    public String createdTime; //创建时间

    @JsonField(name = "ControlType")
    public int ControlType; //控件类型

    @JsonField(name = "StrType")
    public int StrType; //字符串类型

    @JsonField(name = "StrName")
    public String StrName; //字符串值

    @JsonField(name = "OuterKey")
    public String OuterKey; //父检查项键值

    @JsonField(name = "ListPage")
    public String ListPage; //列表项页面


    public String ControlName; //控件名
}
