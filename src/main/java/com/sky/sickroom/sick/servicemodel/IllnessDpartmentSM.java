/*
 * One base illness-data record, the element of IllnessSM's list. It holds a department name under
 * the DpartmentName key alongside the common ID, KeyString, CreatedTime and ListPage keys.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 疾名表基础数据
 */
public class IllnessDpartmentSM {
    @JsonField(name = "ID")
    public int id;

    @JsonField(name = "KeyString")
    public String keyString;

    @JsonField(name = "DpartmentName")
    public String dpartmentName;

    @JsonField(name = "CreatedTime")
    public String createdTime;

    @JsonField(name = "ListPage")
    public String listPage;
}
