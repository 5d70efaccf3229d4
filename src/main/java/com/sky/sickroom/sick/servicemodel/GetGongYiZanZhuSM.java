/*
 * Response wrapper returning one GongYiZanZhuMV object, the single-record counterpart of
 * GongYiZanZhuMVList.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 公益赞助json
 */
public class GetGongYiZanZhuSM {
    @JsonField(name = "code")
    public int code; //返回码

    @JsonField(name = "returnObj")
    public GongYiZanZhuMV returnObj; //返回Obj

}
