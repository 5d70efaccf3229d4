package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class QsyLoginSM {
    /**
     * Code is filled from the ID key, not from a code key.
     */
    @JsonField(name = "ID")
    public int Code;
    @JsonField(name = "CreatedTime")
    public String CreatedTime;
}
