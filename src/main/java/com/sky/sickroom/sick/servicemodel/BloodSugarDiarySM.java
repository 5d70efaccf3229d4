/*
 * One blood sugar record, the same shape as a blood pressure record minus the HeartRate field,
 * filled from an entry of BloodSugarSM's list.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 血糖格式
 */
public class BloodSugarDiarySM {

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

    @JsonField(name = "Num")
    public String num; //血糖值

}
