/*
 * Pairs a string key with a list of HospitalInfoSM entries, stored under the JSON keys key and
 * value.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

public class KPHospitalSM {
    @JsonField(name = "key")
    public String key;
    @JsonField(name = "value", type = HospitalInfoSM.class)
    public ArrayList<HospitalInfoSM> value;
}
