/*
 * Holds one transaction record from JSON. It has sender and receiver keys, names, ids and bank ids
 * with int bank types, the amount sent, both balances, the integral used, tax, and pay and serve
 * types. It also holds an order id, several times kept as strings, a hospital key and name, and
 * the strings merid, certid and queryId.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class TradeListSM {
    @JsonField(name = "ID")
    public int  ID;
    @JsonField(name = "KeyString")
    public String KeyString;
    @JsonField(name = "CreatedTime")
    public  String CreatedTime;
    @JsonField(name = "CreateUserKey")
    public  String CreateUserKey;
    @JsonField(name = "CreateUserName")
    public String  CreateUserName;
    @JsonField(name = "CreateUserId")
    public String CreateUserId;
    @JsonField(name = "CreateBankId")
    public  String CreateBankId;
    @JsonField(name = "CreateBankType")
    public int CreateBankType;
    @JsonField(name = "ToBankId")
    public String ToBankId;
    @JsonField(name = "ToBankType")
    public int ToBankType;
    @JsonField(name = "ToUserKey")
    public String ToUserKey;
    @JsonField(name = "ToUserName")
    public String ToUserName;
    @JsonField(name = "ToUserId")
    public String ToUserId;
    /**
     * SendMoney, CreateUserBalance, ToUserBalance, UseIntegral and TaxNum are 32-bit floats with
     * about seven significant digits, so 12345.67 is stored as 12345.669921875.
     */
    @JsonField(name = "SendMoney")
    public float SendMoney;
    @JsonField(name = "ServeType")
    public int ServeType;
    @JsonField(name = "Remark")
    public String Remark;
    @JsonField(name = "CreateUserBalance")
    public float CreateUserBalance;
    @JsonField(name = "ToUserBalance")
    public float ToUserBalance;
    @JsonField(name = "UseIntegral")
    public float UseIntegral;
    @JsonField(name = "OrderId")
    public String  OrderId;
    @JsonField(name = "OKTime")
    public String OKTime;
    @JsonField(name = "TaxNum")
    public float TaxNum;
    @JsonField(name = "PayType")
    public int  PayType;
    @JsonField(name = "ListPage")
    public  String ListPage;
    /**
     * CreatedTime, OKTime and RunOutTime are all strings, so comparing or ordering times needs
     * parsing first.
     */
    @JsonField(name = "RunOutTime")
    public String RunOutTime;
    @JsonField(name = "HospitalKey")
    public String HospitalKey;
    @JsonField(name = "HospitalName")
    public String HospitalName;
    /**
     * merid, certid and queryId use lowercase JSON keys, unlike the capitalised keys in the rest
     * of this class.
     */
    @JsonField(name = "merid")
    public  String merid;
    @JsonField(name = "certid")
    public  String certid;
    @JsonField(name = "queryId")
    public  String queryId;
}
