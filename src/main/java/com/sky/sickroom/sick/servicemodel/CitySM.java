/*
 * One group of cities: the lowercase key and value JSON fields pair a group key with its
 * CityInfoSM list.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 按城市映射  json格式
 */
public class CitySM {
    @JsonField(name = "key")
    public String key;

    @JsonField(name = "value", type = CityInfoSM.class)
    public ArrayList<CityInfoSM> value;
}
