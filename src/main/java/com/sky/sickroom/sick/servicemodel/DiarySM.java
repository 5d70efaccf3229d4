/*
 * One full diary entry, returned alone in GetDiaryAllSM. Scalar fields bind to PascalCase keys and
 * hold user, hospital, department, illness, medication and operation details as strings; LastTime
 * and RecordTime are separate keys. Three nested lists carry images, medicines and other diary
 * values. Each list annotation names its element class (KPImgListSM, MedicineListSM,
 * KHDiaryValListSM), so the deserializer knows what to build for every entry.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

import java.util.ArrayList;

/**
 * 日记Json
 */
public class DiarySM {
    @JsonField(name = "ID")
    public int ID;

    @JsonField(name = "KeyString")
    public String KeyString;

    @JsonField(name = "CreatedTime")
    public String CreatedTime; //创建时间

    @JsonField(name = "HUserKey")
    public String HUserKey; //用户键值

    @JsonField(name = "PHospital")
    public String PHospital; //医院名称

    @JsonField(name = "DepartmentKey")
    public String DepartmentKey; //科室键值

    @JsonField(name = "DepartmentName")
    public String DepartmentName; //科室名称

    /**
     * The key Otherillnesses keeps a lowercase i, and the server's spelling has to be matched
     * exactly.
     */
    @JsonField(name = "Otherillnesses")
    public String Otherillnesses; //合并症

    @JsonField(name = "PIllnessKey")
    public String PIllnessKey; //病症键值

    @JsonField(name = "PIllnessName")
    public String PIllnessName; //病症名称

    @JsonField(name = "LastTime")
    public String LastTime; //记录时间

    @JsonField(name = "TakeMedicineVar")
    public String TakeMedicineVar; //服药情况

    @JsonField(name = "IllnessSortKey")
    public String IllnessSortKey; //病症类型键值

    @JsonField(name = "IllnessSortName")
    public String IllnessSortName; //病症类型名称

    @JsonField(name = "OperationName")
    public String OperationName; //手术名称

    @JsonField(name = "LastOperationTime")
    public String LastOperationTime; //手术时间

    @JsonField(name = "RecordTime")
    public String RecordTime; //记录时间

    @JsonField(name = "KPImgList", type = KPImgListSM.class)
    public ArrayList<KPImgListSM> KPImgList; //图片名称

    @JsonField(name = "MedicineList", type = MedicineListSM.class)
    public ArrayList<MedicineListSM> MedicineList; //药片名称

    @JsonField(name = "KHDiaryValList", type = KHDiaryValListSM.class)
    public ArrayList<KHDiaryValListSM> KHDiaryValList; //其他日记项目


}
