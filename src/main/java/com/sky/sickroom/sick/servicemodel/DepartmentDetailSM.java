/*
 * Response wrapper returning one DepartmentInfoSM object, the single-record counterpart of
 * DepartmentSM's list.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 科页Json
 */
public class DepartmentDetailSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj",type = DepartmentInfoSM.class)
    public DepartmentInfoSM returnObj;
}
