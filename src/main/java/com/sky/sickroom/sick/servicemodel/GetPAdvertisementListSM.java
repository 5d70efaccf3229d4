/*
 * Response wrapper holding the result code and a list of PAdvertisementSM entries, as named in the
 * annotation's type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 广告Json
 */
public class GetPAdvertisementListSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = PAdvertisementSM.class)
    public ArrayList<PAdvertisementSM> returnObj;
}
