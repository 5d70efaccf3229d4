/*
 * Response wrapper holding the result code and the list of ControlListSM control definitions, as
 * named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 获取控件列表Json
 */
public class GetControlListSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj",type = ControlListSM.class)
    public ArrayList<ControlListSM> returnObj;
}
