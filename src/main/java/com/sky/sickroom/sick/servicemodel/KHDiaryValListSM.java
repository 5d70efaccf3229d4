/*
 * Holds one record exchanged as JSON, with each public field bound by @JsonField to a key spelled
 * like the field. The annotation's name, not the field name, fixes which key is read, so renaming
 * a field leaves its binding unchanged.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class KHDiaryValListSM {
    @JsonField(name = "ID")
    public int ID;
    @JsonField(name = "KeyString")
    public String KeyString;
    @JsonField(name = "DiaryKey")
    public String DiaryKey;
    @JsonField(name = "ControlName")
    public String ControlName;
    @JsonField(name = "StrKey")
    public String StrKey;
    @JsonField(name = "ConTrolKey")
    public String ConTrolKey;
    /**
     * ControlType is the only numeric value here besides ID; Str, CreatedTime and every key are
     * held as strings.
     */
    @JsonField(name = "ControlType")
    public int ControlType;
    @JsonField(name = "Str")
    public String Str;
    @JsonField(name = "CreatedTime")
    public String CreatedTime;
    @JsonField(name = "ListPage")
    public String ListPage;

}
