/*
 * Reminder-list response whose returnObj is a plain list of strings, so its annotation names no
 * element class.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 提醒列表  json格式
 */
public class AllRemindSM {
    @JsonField(name = "code")
    public int code; //返回码
    @JsonField(name = "returnObj")
    public ArrayList<String> returnObj; //返回结果
}
