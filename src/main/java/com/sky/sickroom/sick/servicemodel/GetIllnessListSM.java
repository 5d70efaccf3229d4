/*
 * Response wrapper with a result code and a list of IllnessNameSM records, each naming an illness
 * and its department.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 疾名列表json
 */
public class GetIllnessListSM {
    @JsonField(name = "code")
    public int code; //返回码

    @JsonField(name = "returnObj", type = IllnessNameSM.class)
    public ArrayList<IllnessNameSM> returnObj; //疾名ObjList
}
