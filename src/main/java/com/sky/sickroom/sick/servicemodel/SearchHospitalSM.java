/*
 * Wraps a response code and a returnObj list of HospitalInfoSM, the same element type that
 * KPHospitalSM uses.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

public class SearchHospitalSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj", type = HospitalInfoSM.class)
    public ArrayList<HospitalInfoSM> returnObj;
}
