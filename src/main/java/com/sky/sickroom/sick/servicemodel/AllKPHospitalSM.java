/*
 * Response wrapper carrying a result code and a list of KPHospitalSM records; the type attribute
 * names the list's element class for deserialization.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 所有的子医院
 */
public class AllKPHospitalSM {

    @JsonField(name = "code")
    public int code; //返回码

    @JsonField(name = "returnObj", type = KPHospitalSM.class)
    public ArrayList<KPHospitalSM> returnObj; //返回结果

}
