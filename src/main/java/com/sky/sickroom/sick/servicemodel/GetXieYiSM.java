/*
 * Response wrapper returning one FuWuXieYiSM record as a single object beside the result code.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 服务协议json
 */
public class GetXieYiSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = FuWuXieYiSM.class)
    public FuWuXieYiSM returnObj;
}
