/*
 * Holds a user account from JSON with the same login keys as KHUsersSM and KYUsersSM, from UserId
 * and PassWord through JpushKey3. It adds a phone number, hospital and department keys and names,
 * a job title, consult and contract settings, a certificate image URL, a relax time window,
 * ConsultHZKey and HaveTicket.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class YUsersSM {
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
    @JsonField(name = "PhoneNum")
    public String phoneNum;
    @JsonField(name = "YName")
    public String  yName;
    @JsonField(name = "CreatedTime")
    public String createdTime;
    @JsonField(name = "HospitalKey")
    public String hospitalKey;
    @JsonField(name = "DepartmentKey")
    public String departmentKey;
    @JsonField(name = "JobTitle")
    public String jobTitle;
    @JsonField(name = "BeGoodAt")
    public String BeGoodAt;
    @JsonField(name = "RecommendLevel")
    public int RecommendLevel;
    /**
     * IsCanConsult and IsCanContact are ints rather than booleans, so their meaning rests on the
     * numbers the JSON holds.
     */
    @JsonField(name = "IsCanConsult")
    public int IsCanConsult;
    @JsonField(name = "IsCanContact")
    public int IsCanContact;
    /**
     * ContractStandard and ConsultStandard are 32-bit floats, so a value of 0.1 is held as
     * 0.100000001490116.
     */
    @JsonField(name = "ContractStandard")
    public float ContractStandard;
    @JsonField(name = "ConsultStandard")
    public float ConsultStandard;
    @JsonField(name = "GuideText")
    public String GuideText;
    @JsonField(name = "CertificateImgUrl")
    public String certificateImgUrl;
    /**
     * RelaxBeginTime and RelaxEndTime are kept as unparsed strings, so ordering or comparing them
     * needs a conversion first.
     */
    @JsonField(name = "RelaxBeginTime")
    public String relaxBeginTime;
    @JsonField(name = "RelaxEndTime")
    public String relaxEndTime;
    @JsonField(name = "ConsultHZKey")
    public String ConsultHZKey;
    @JsonField(name = "HospitalName")
    public String hospitalName;
    @JsonField(name = "DepartmentName")
    public String departmentName;
    @JsonField(name = "HaveTicket")
    public int haveTicket;
    /**
     * passWordOK uses a lowercase key, as in KYUsersSM, while PassWord above is capitalised.
     */
    @JsonField(name = "passWordOK")
    public String passWordOK;

}
