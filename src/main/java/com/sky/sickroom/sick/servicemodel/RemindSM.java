/*
 * Carries a response code and a returnObj that is held as plain text.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class RemindSM {
   @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj")
    public String returnObj;
}
