/*
 * Holds one reminder record from JSON with a title, begin and end times, a repeat type, int flags,
 * creator and recipient keys, and text. Every field except del is bound to a JSON key.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class RemindListSM {
    @JsonField(name = "ID")
    public int id;
    @JsonField(name = "KeyString")
    public String keyString;
    @JsonField(name = "TypeNum")
    public int TypeNum;
    @JsonField(name = "Title")
    public String Title;
    @JsonField(name = "BeginTime")
    public String BeginTime;
    @JsonField(name = "EndTime")
    public String EndTime;
    @JsonField(name = "RepeatType")
    public int RepeatType;
    /**
     * IsLooked and IsShake are ints rather than booleans, so they take whatever numbers the JSON
     * carries.
     */
    @JsonField(name = "IsLooked")
    public int IsLooked;
    @JsonField(name = "IsShake")
    public int IsShake;
    @JsonField(name = "CreatedTime")
    public String createdTime;
    @JsonField(name = "UserType")
    public int UserType;
    @JsonField(name = "CreateUserKey")
    public String CreateUserKey;
    @JsonField(name = "ToUserKey")
    public String ToUserKey;
    @JsonField(name = "Text")
    public String Text;
    @JsonField(name = "CreateUserName")
    public String CreateUserName;

    public boolean del;//是否删除
}
