/*
 * Holds one medicine entry read from JSON, with its name, type, usage and feedback, a user and an
 * illness name, and an HDiaryKey string.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class MedicineListSM {
    @JsonField(name = "ID")
    public int ID;
    @JsonField(name = "KeyString")
    public String KeyString;
    @JsonField(name = "HDiaryKey")
    public String HDiaryKey;
    @JsonField(name = "MedicineName")
    public  String MedicineName;
    @JsonField(name = "UserName")
    public  String UserName;
    @JsonField(name = "PIllnessName")
    public String PIllnessName;
    @JsonField(name = "MedicineType")
    public String MedicineType;
    /**
     * Num is a String rather than a number, so the quantity is kept as given, and any arithmetic
     * on it needs an explicit parse first.
     */
    @JsonField(name = "Num")
    public String Num;
    @JsonField(name = "Usage")
    public String Usage;
    @JsonField(name = "FeedBack")
    public  String FeedBack;
    @JsonField(name = "ListPage")
    public String  ListPage;
    @JsonField(name = "CreatedTime")
    public String CreatedTime;
}
