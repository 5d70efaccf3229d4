/*
 * One check item entry from GetCheckListSM, carrying the common ID, KeyString, CreatedTime and
 * ListPage keys plus the check name.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 检查数据
 */
public class CheckSM {

    @JsonField(name = "ID")
    public int id;

    @JsonField(name = "KeyString")
    public String keyString;

    @JsonField(name = "CreatedTime")
    public String createdTime;

    @JsonField(name = "ListPage")
    public String listPage;

    @JsonField(name = "CheckName")
    public String checkName; //检查项

}
