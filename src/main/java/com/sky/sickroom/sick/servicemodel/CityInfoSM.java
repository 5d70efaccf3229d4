/*
 * A single city with its key and name, the element type used by the CitySM and CityMVListSM lists.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 按城市映射  json格式
 */
public class CityInfoSM {
    @JsonField(name = "KeyString")
    public String keyString; //键值

    @JsonField(name = "CityName")
    public String cityName; //城市名称
}
