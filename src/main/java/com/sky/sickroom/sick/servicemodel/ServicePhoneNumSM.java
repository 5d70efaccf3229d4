/*
 * Carries a response code and a string returnObj under the keys code and returnObj.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class ServicePhoneNumSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj")
    public String returnObj;
}
