/*
 * Response wrapper holding the result code and a list of KPIllnessSortSM entries, the element
 * class named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 获取Illness分类
 */
public class GetIllnessSortListSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = KPIllnessSortSM.class)
    public ArrayList<KPIllnessSortSM> returnObj;
}
