/*
 * Response wrapper holding the result code and the list of ControlSonSM variables that belong to
 * controls.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 获取控件内应变量列表json
 */
public class GetControlSonListSM {

    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj",type = ControlSonSM.class)
    public ArrayList<ControlSonSM> returnObj;
}
