/*
 * One blood pressure record, mapped from the PascalCase keys of an entry in BloodPressureSM's
 * returnObj list.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 用户血压记录json格式
 */
public class BloodPressureDiarySM {
    @JsonField(name = "ID")
    public int id; //id


    @JsonField(name = "KeyString")
    public String keyString; //键值

    @JsonField(name = "CreatedTime")
    public String createdTime; //创建时间

    @JsonField(name = "HKey")
    public String hKey; //用户键值

    @JsonField(name = "RecordTime")
    public String recordTime; //记录时间

    @JsonField(name = "TimeSection")
    public String timeSection; //时间段

    /**
     * Readings arrive as strings, so callers have to parse Num and HeartRate before any arithmetic
     * or range check.
     */
    @JsonField(name = "Num")
    public String num; //收缩值

    @JsonField(name = "HeartRate")
    public String heartRate; //舒张值
}
