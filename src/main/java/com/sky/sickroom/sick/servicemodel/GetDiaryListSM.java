/*
 * Response wrapper whose list holds ObjSM elements, not DiarySM, as named in the annotation's
 * type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 获取日记列表Json
 */
public class GetDiaryListSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = ObjSM.class)
    public ArrayList<ObjSM> returnObj;
}
