/*
 * Has the same shape as SickLoginSM: an int code and one KHUsersSM as returnObj.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class TreatySM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj", type = KHUsersSM.class)
    public KHUsersSM returnObj;
}
