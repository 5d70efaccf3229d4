/*
 * Response wrapper holding a result code and the list of GongYiZanZhuMV records, the element class
 * named by type.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 公益赞助图片结构json格式
 */
public class GongYiZanZhuMVList {
    @JsonField(name = "code")
    public int code; //返回码

    @JsonField(name = "returnObj", type = GongYiZanZhuMV.class)
    public ArrayList<GongYiZanZhuMV> returnObj; //返回结果


}
