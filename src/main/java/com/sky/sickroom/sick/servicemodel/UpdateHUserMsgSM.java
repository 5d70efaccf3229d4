/*
 * Carries a response code and a returnObj held as a plain string.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class UpdateHUserMsgSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name="returnObj")
    public  String returnObj;
}
