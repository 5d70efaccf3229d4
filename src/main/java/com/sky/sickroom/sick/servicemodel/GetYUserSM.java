/*
 * Response wrapper returning a single YUsersSM record, the one-object form of
 * GetYUsersListByDepartmentKeySM.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 医生信息返回
 */
public class GetYUserSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = YUsersSM.class)
    public YUsersSM returnObj;

}
