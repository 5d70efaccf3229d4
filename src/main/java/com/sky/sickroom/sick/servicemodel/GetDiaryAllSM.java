/*
 * Response wrapper returning one complete DiarySM entry, not a list, alongside the result code.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 获取全部日记Json
 */
public class GetDiaryAllSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = DiarySM.class)
    public DiarySM returnObj;
}
