/*
 * Holds only an int ID and a CreatedTime string read from JSON.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class QsyLoginSM {
    @JsonField(name = "ID")
    public int ID;
    @JsonField(name = "CreatedTime")
    public String CreatedTime;
}
