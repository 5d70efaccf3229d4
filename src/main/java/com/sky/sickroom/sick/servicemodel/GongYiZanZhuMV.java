/*
 * One record, returned singly by GetGongYiZanZhuSM or inside GongYiZanZhuMVList's list; every
 * field, including ShiFouXuanZe, is a String bound to the key of the same name.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 公益赞助图片结构json格式
 */
public class GongYiZanZhuMV {
    @JsonField(name = "KeyString")
    public String KeyString;

    @JsonField(name = "ListPage")
    public String ListPage;

    @JsonField(name = "ZhuTi")
    public String ZhuTi;

    @JsonField(name = "ShiFouXuanZe")
    public String ShiFouXuanZe;

    @JsonField(name = "TuPian")
    public String TuPian;

    @JsonField(name = "NeiRong")
    public String NeiRong;
}
