/*
 * Response wrapper holding a result code and the list of BloodSugarDiarySM records, the element
 * class named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 血糖格式
 */
public class BloodSugarSM {
    @JsonField(name = "code")
    public int code; //返回码

    @JsonField(name = "returnObj", type = BloodSugarDiarySM.class)
    public ArrayList<BloodSugarDiarySM> returnObj; //血糖列表

}
