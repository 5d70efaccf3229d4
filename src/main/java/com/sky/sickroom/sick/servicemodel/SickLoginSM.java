/*
 * Carries a response code and a single KHUsersSM account as its returnObj.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class SickLoginSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj", type = KHUsersSM.class)
    public KHUsersSM returnObj;
}
