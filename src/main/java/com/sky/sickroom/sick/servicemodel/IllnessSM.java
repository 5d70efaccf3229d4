/*
 * Response wrapper holding a result code and a list of IllnessDpartmentSM base records, the
 * element class named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 获取疾病基础数据json
 */
public class IllnessSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj",type = IllnessDpartmentSM.class)
    public ArrayList<IllnessDpartmentSM> returnObj;
}
