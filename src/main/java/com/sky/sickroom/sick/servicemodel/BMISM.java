/*
 * Record of one user entry as sent by the server, each public field bound by @JsonField to the
 * PascalCase JSON key in its name attribute. The key strings, not the Java field names, have to
 * match the server exactly, so a field can be renamed in Java but its name value cannot change
 * without breaking the mapping. Four keys (ID, PassWord, Sex, Age) map to int; the other fields,
 * including times and keys, map to String.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * BMI存储信息  json格式
 */
public class BMISM {
    @JsonField(name = "ID")
    public int id; //ID

    @JsonField(name = "KeyString")
    public String keyString; //关键字符串

    @JsonField(name = "HXPword")
    public String HXPword; //环信密码

    @JsonField(name = "HXUserId")
    public String HXUserId; //环信userid

    @JsonField(name = "Nickname")
    public String nickname; //昵称

    @JsonField(name = "PassWord")
    public int passWord; //密码

    @JsonField(name = "PassWordOK")
    public String passWordOK; //密保

    @JsonField(name = "Sex")
    public int sex; //性别

    @JsonField(name = "MedicalAge")
    public String medicalAge; //医龄

    @JsonField(name = "UserId")
    public String userId; //用户Id

    @JsonField(name = "MedicalHistory")
    public String medicalHistory; //既往史

    @JsonField(name = "HeadImgUrl")
    public String headImgUrl; //头像Url

    @JsonField(name = "CreatedTime")
    public String createdTime; //创建时间

    @JsonField(name = "AttentionDoctorKeyStr")
    public String attentionDoctorKeyStr; //关注医生

    @JsonField(name = "ContractDoctorKeyStr")
    public String contractDoctorKeyStr; //签约医生

    @JsonField(name = "ConsultDoctorKey")
    public String consultDoctorKey; //问诊医生

    @JsonField(name = "JpushKey1")
    public String jpushKey1; //JPush设备值

    @JsonField(name = "ListPage")
    public String listPage; //列表页面

    @JsonField(name = "IP")
    public String ip; //IP

    /**
     * Age is an int while MedicalAge is a String, so only Age can be compared numerically without
     * parsing first.
     */
    @JsonField(name = "Age")
    public int age; //年龄

    @JsonField(name = "JpushKey2")
    public String jpushKey2; //JPush设备值

    @JsonField(name = "JpushKey3")
    public String jpushKey3; //JPush设备值

}
