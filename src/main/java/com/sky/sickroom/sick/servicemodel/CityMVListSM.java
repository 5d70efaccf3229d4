/*
 * Response wrapper holding a flat list of CityInfoSM cities, unlike AllCitySM, whose list is
 * grouped under keys.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 按城市映射  json格式
 */
public class CityMVListSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = CityInfoSM.class)
    public ArrayList<CityInfoSM> returnObj;
}
