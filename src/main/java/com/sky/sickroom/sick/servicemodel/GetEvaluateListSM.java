/*
 * Response wrapper holding a result code and the list of EvaluateSM review entries, the element
 * class named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 点评List总Json
 */
public class GetEvaluateListSM {
    @JsonField(name = "code")
    public int code; //返回码

    @JsonField(name = "returnObj", type = EvaluateSM.class)
    public ArrayList<EvaluateSM> returnObj; //返回结果
}
