/*
 * Response wrapper returning one KHUsersSM record for the user alongside the result code.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 用户消息返回    json格式
 */
public class HUserMsgSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = KHUsersSM.class)
    public KHUsersSM returnObj;

}
