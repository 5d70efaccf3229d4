/*
 * Response wrapper returning the current user's BMI as a single float next to the result code.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 当前用户BMI值
 */
public class BMINumSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj")
    public float returnObj;
}
