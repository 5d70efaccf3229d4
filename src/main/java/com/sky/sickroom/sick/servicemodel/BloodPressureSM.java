/*
 * Response wrapper holding a result code and the list of BloodPressureDiarySM records; the
 * annotation's type gives the element class.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 用户血压记录json格式
 */
public class BloodPressureSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj", type = BloodPressureDiarySM.class)
    public ArrayList<BloodPressureDiarySM> returnObj;

}
