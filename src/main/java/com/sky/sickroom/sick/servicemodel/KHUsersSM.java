/*
 * Holds a user account record carried in JSON. @JsonField maps each capitalised key, such as
 * PassWord, Nickname or IP, onto a camel-case field, so the annotation fixes the name used in the
 * data. SickLoginSM and TreatySM each carry one instance of this class as their returnObj, so a
 * change to a key here changes what both of them read.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class KHUsersSM {
    @JsonField(name = "ID")
    public int id;
    @JsonField(name = "KeyString")
    public String keyString;
    @JsonField(name = "UserId")
    public String userId;
    @JsonField(name = "PassWord")
    public String passWord;
    @JsonField(name = "HXUserId")
    public String HXUserId;
    @JsonField(name = "HXPword")
    public String HXPword;
    @JsonField(name = "HeadImgUrl")
    public String headImgUrl;
    @JsonField(name = "JpushKey1")
    public String jpushKey1;
    @JsonField(name = "JpushKey2")
    public String jpushKey2;
    @JsonField(name = "JpushKey3")
    public String jpushKey3;
    @JsonField(name = "Nickname")
    public String nickname;
    /**
     * Sex and Age are the only int fields besides ID; every other value, including CreatedTime, is
     * kept as plain text with no parsing.
     */
    @JsonField(name = "Sex")
    public int sex;
    @JsonField(name = "Age")
    public int age;
    @JsonField(name = "PassWordOK")
    public String passWordOK;
    @JsonField(name = "IP")
    public String ip;
    @JsonField(name = "CreatedTime")
    public String createdTime;
    @JsonField(name = "MedicalHistory")
    public String medicalHistory;
    @JsonField(name = "MedicalAge")
    public String medicalAge;
    @JsonField(name = "ListPage")
    public String listPage;
    @JsonField(name = "AttentionDoctorKeyStr")
    public String attentionDoctorKeyStr;
    @JsonField(name = "ContractDoctorKeyStr")
    public String contractDoctorKeyStr;
    @JsonField(name = "ConsultDoctorKey")
    public String consultDoctorKey;
}
