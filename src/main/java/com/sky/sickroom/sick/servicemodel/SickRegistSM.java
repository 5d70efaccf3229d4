/*
 * Carries a response code and a string returnObj read from JSON.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class SickRegistSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj")
    public String returnObj;
}
