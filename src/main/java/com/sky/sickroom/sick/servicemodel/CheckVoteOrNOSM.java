/*
 * Response wrapper whose returnObj is a single int status rather than an object or a list.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 判断用户是否瞄定问题
 */
public class CheckVoteOrNOSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj")
    public int returnObj;
}
