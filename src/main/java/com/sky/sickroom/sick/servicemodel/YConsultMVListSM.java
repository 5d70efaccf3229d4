/*
 * Holds one consultation record from JSON that pairs an HUser and a YUser, each with a key, an id,
 * a name and a head image URL. It also holds PKey, a job title, a question and answer, a creation
 * time, and hospital and department names, all as strings except the int ID.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class YConsultMVListSM {
    @JsonField(name = "ID")
    public int  ID;
    @JsonField(name = "KeyString")
    public String KeyString;
    @JsonField(name = "PKey")
    public String PKey;
    /**
     * The H-prefixed and Y-prefixed groups mirror each other field by field: UserKey, UserId, Name
     * and HeadUrl.
     */
    @JsonField(name = "HUserKey")
    public String  HUserKey;
    @JsonField(name = "HUserId")
    public  String  HUserId;
    @JsonField(name = "HName")
    public  String HName;
    @JsonField(name = "HHeadUrl")
    public  String HHeadUrl;
    @JsonField(name = "YUserKey")
    public String YUserKey;
    @JsonField(name = "YUserId")
    public String YUserId;
    @JsonField(name = "YName")
    public  String  YName;
    @JsonField(name = "YHeadUrl")
    public String YHeadUrl;
    @JsonField(name = "JobTitle")
    public String JobTitle;
    @JsonField(name = "Question")
    public String Question;
    @JsonField(name = "Answer")
    public String  Answer;
    @JsonField(name = "CreatedTime")
    public String CreatedTime;
    @JsonField(name = "HospitalName")
    public String HospitalName;
    @JsonField(name = "DepartmentName")
    public String DepartmentName;
}
