/*
 * One department record, used alone in DepartmentDetailSM and as the list element of DepartmentSM.
 * Besides its own name and intro, it carries the district and hospital keys plus the hospital
 * name.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 科页Json
 */
public class DepartmentInfoSM {

    @JsonField(name = "ID")
    public int id;

    @JsonField(name = "KeyString")
    public String keyString;

    @JsonField(name = "Name")
    public String name; //科室名称

    @JsonField(name = "Intro")
    public String intro; //科室简介

    @JsonField(name = "DistrictKey")
    public String districtKey;

    @JsonField(name = "HospitalKey")
    public String hospitalKey;

    @JsonField(name = "HospitalName")
    public String hospitalName; //医院名称

    @JsonField(name = "CreatedTime")
    public String createdTime;

    @JsonField(name = "ListPage")
    public String listPage;

    @JsonField(name = "UserNum")
    public int userNum; //科室人数

    /**
     * SurgeryOrMedicine arrives as an int code; this class defines no constants for its values.
     */
    @JsonField(name = "SurgeryOrMedicine")
    public int surgeryOrMedicine; //外科or内科

}
