/*
 * One variable inside a control, listed by GetControlSonListSM; PKey and PName carry the control's
 * key and name, while Val, Name and Type describe the variable itself.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 控件内应变量json
 */
public class ControlSonSM {


    @JsonField(name = "ID")
    public int id;

    @JsonField(name = "KeyString")
    public String keyString;

    @JsonField(name = "CreatedTime")
    public String createdTime;

    @JsonField(name = "PKey")
    public String PKey; //控件值

    @JsonField(name = "PName")
    public String PName; //控件名

    @JsonField(name = "Val")
    public int Val; //值

    @JsonField(name = "Name")
    public String Name; //名称

    @JsonField(name = "Type")
    public int Type; //控件类型

    @JsonField(name = "ListPage")
    public String ListPage;

}
