/*
 * Response wrapper holding a result code and a list of DepartmentInfoSM records, the element class
 * named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 科页Json
 */
public class DepartmentSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj",type = DepartmentInfoSM.class)
    public ArrayList<DepartmentInfoSM> returnObj;
}
