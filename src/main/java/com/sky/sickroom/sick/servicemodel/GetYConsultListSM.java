/*
 * Consultation list response pairing the result code with a list of YConsultMVListSM entries, the
 * element class given by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 问诊Json
 */
public class GetYConsultListSM {
    @JsonField(name = "code")
    public int code; //识别码

    @JsonField(name = "returnObj", type = YConsultMVListSM.class)
    public ArrayList<YConsultMVListSM> returnObj; //问诊列表

}
