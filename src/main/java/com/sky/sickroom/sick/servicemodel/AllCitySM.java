/*
 * Response wrapper whose returnObj is a list of CitySM groups, each holding a key and its
 * CityInfoSM entries.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 按城市映射
 */
public class AllCitySM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj", type = CitySM.class)
    public ArrayList<CitySM> returnObj;
}
