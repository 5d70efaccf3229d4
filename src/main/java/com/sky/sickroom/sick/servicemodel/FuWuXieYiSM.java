/*
 * Single record returned by GetXieYiSM. It has the common ID, KeyString, CreatedTime and ListPage
 * keys, plus XieYiLeiXing, ZhuTi and NeiRong, each a String bound to the key of the same name.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 服务协议json
 */
public class FuWuXieYiSM {
    @JsonField(name = "ID")
    public int ID;

    @JsonField(name = "KeyString")
    public String KeyString;

    @JsonField(name = "XieYiLeiXing")
    public String XieYiLeiXing;

    @JsonField(name = "ZhuTi")
    public String ZhuTi;

    @JsonField(name = "NeiRong")
    public String NeiRong;

    @JsonField(name = "CreatedTime")
    public String CreatedTime;

    @JsonField(name = "ListPage")
    public String ListPage;

}
