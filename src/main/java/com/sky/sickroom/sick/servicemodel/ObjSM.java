/*
 * Holds a single string value read from the JSON key obj.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class ObjSM {
    @JsonField(name = "obj")
    public String obj;
}
