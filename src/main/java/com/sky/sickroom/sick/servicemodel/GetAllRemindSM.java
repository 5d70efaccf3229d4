/*
 * Response wrapper with a result code and a list of RemindListSM entries, unlike AllRemindSM,
 * whose list holds plain strings.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 康复计划Json
 */
public class GetAllRemindSM {
    @JsonField(name = "code")
    public int code; //返回码

    @JsonField(name = "returnObj", type = RemindListSM.class)
    public ArrayList<RemindListSM> returnObj; //返回结果
}
