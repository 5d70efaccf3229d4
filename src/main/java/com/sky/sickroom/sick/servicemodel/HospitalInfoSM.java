/*
 * One hospital record with its own key, name and intro, plus the keys and names of its city and
 * district. Most keys are PascalCase, but intro is lowercase and DpartmentKey is spelled as shown;
 * both are matched exactly as written, so neither can be normalized.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 医院页信息Json   下拉列表使用
 */
public class HospitalInfoSM {

    @JsonField(name = "ID")
    public int id;

    @JsonField(name = "KeyString")
    public String keyString;

    @JsonField(name = "Name")
    public String name;

    @JsonField(name = "intro")
    public String intro;

    @JsonField(name = "DpartmentKey")
    public String dpartmentKey;

    @JsonField(name = "ListPage")
    public String listPage;

    @JsonField(name = "CreatedTime")
    public String createdTime;

    @JsonField(name = "CityName")
    public String cityName;

    @JsonField(name = "CityKey")
    public String cityKey;

    @JsonField(name = "DistrictName")
    public String districtName;

    @JsonField(name = "DistrictKey")
    public String districtKey;

}
