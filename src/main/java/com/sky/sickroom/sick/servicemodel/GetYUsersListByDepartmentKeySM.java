/*
 * Response wrapper holding a list of YUsersSM records, the same element class that GetYUserSM
 * returns singly.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 获取YUser列表  json
 */
public class GetYUsersListByDepartmentKeySM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = YUsersSM.class)
    public ArrayList<YUsersSM> returnObj;

}
