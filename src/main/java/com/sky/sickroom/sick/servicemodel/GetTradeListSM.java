/*
 * Order list response: a result code and a list whose elements are built as TradeListSM.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 订单列表json
 */
public class GetTradeListSM {
    @JsonField(name = "code")
    public int code;

    @JsonField(name = "returnObj", type = TradeListSM.class)
    public ArrayList<TradeListSM> returnObj;

}
