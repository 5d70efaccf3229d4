/*
 * Response wrapper holding the result code and the list of CheckSM check items, the element class
 * named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 获取检查列表
 */
public class GetCheckListSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj",type = CheckSM.class)
    public ArrayList<CheckSM> returnObj;

}
