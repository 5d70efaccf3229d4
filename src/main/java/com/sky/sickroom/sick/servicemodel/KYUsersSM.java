/*
 * Holds a user record from JSON that adds YName, hospital and department names, BeGoodAt,
 * RecommendLevel and HaveTicket to the account fields of KHUsersSM, and MyKYUsers carries a list
 * of these. Several keys here are lowercase, namely passWord, nickname, passWordOK, ip and
 * listPage, where KHUsersSM uses PassWord, Nickname, PassWordOK, IP and ListPage. The two classes
 * therefore bind different JSON keys and cannot be swapped for one another.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class KYUsersSM {
    @JsonField(name = "ID")
    public int id;
    @JsonField(name = "KeyString")
    public String keyString;
    @JsonField(name = "UserId")
    public String userId;
    @JsonField(name = "passWord")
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
    @JsonField(name = "nickname")
    public String nickname;
    /**
     * Sex and Age keep capitalised field names, unlike the camel-case fields around them, and
     * their JSON keys are capitalised too.
     */
    @JsonField(name = "Sex")
    public int Sex;
    @JsonField(name = "Age")
    public int Age;
    @JsonField(name = "passWordOK")
    public String passWordOK;
    @JsonField(name = "ip")
    public String ip;
    @JsonField(name = "CreatedTime")
    public String createdTime;
    @JsonField(name = "medicalHistory")
    public String medicalHistory;
    @JsonField(name = "medicalAge")
    public String medicalAge;
    @JsonField(name = "listPage")
    public String listPage;
    @JsonField(name = "attentionDoctorKeyStr")
    public String attentionDoctorKeyStr;
    @JsonField(name = "contractDoctorKeyStr")
    public String contractDoctorKeyStr;
    @JsonField(name = "consultDoctorKey")
    public String consultDoctorKey;
    @JsonField(name = "YName")
    public String yName;
    @JsonField(name = "HospitalName")
    public String hospitalName;
    @JsonField(name = "DepartmentName")
    public String departmentName;
    @JsonField(name = "BeGoodAt")
    public String BeGoodAt;
    /**
     * RecommendLevel and HaveTicket are ints, while the other added fields are strings.
     */
    @JsonField(name = "RecommendLevel")
    public int RecommendLevel;
    @JsonField(name = "HaveTicket")
    public int haveTicket;

}
