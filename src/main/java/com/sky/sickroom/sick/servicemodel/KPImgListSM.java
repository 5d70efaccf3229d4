/*
 * Holds one image record read from JSON: old and new file names, a path string, a type string and
 * two key strings, all kept as text except the int ID.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class KPImgListSM {
    @JsonField(name = "ID")
    public int ID;
    @JsonField(name = "KeyString")
    public String KeyString;
    @JsonField(name = "OldName")
    public String  OldName;
    @JsonField(name = "NewName")
    public  String  NewName;
    @JsonField(name = "ParentKey")
    public  String ParentKey;
    @JsonField(name = "PathStr")
    public String PathStr;
    @JsonField(name = "Type")
    public String Type;
    @JsonField(name = "CreatedTime")
    public String CreatedTime;
    @JsonField(name = "TypeKeyString")
    public String  TypeKeyString;
}
