/*
 * Response wrapper for adding BMI data, pairing a numeric result code with a text result.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 用户添加BMI信息  json格式
 */
public class AddBMISM {
    @JsonField(name = "code")
    public int code; //返回码
    @JsonField(name = "returnObj")
    public String returnObj; //返回结果
}
