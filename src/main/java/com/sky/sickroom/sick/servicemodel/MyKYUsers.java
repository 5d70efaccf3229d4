/*
 * Wraps a response code and a list of KYUsersSM records under the keys code and returnObj.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

public class MyKYUsers {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj", type = KYUsersSM.class)
    public ArrayList<KYUsersSM> returnObj;
}
