/*
 * One review entry, the element of GetEvaluateListSM's list, pairing the review text with the
 * reviewer's name, avatar URL and the illness name.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 点评列表json
 */
public class EvaluateSM {
    @JsonField(name = "ID")
    public int id; //id

    @JsonField(name = "KeyString")
    public String keyString; //键值

    @JsonField(name = "CreatedTime")
    public String createdTime; //创建时间

    @JsonField(name = "EvaluateMsg")
    public String evaluateMsg; //评论信息

    @JsonField(name = "HName")
    public String hName; //用户名

    @JsonField(name = "HeadUrl")
    public String headUrl; //头像Url

    @JsonField(name = "IllNessName")
    public String illNessName; //疾名名称

}
