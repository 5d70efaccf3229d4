/*
 * One illness name with the key and name of its department, used as the list element of
 * GetIllnessListSM. The department fields use the same DpartmentKey and DpartmentName key spelling
 * as IllnessDpartmentSM and HospitalInfoSM.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

/**
 * 疾名表基础数据
 */
public class IllnessNameSM {
    @JsonField(name = "ID")
    public int id; //ID

    @JsonField(name = "KeyString")
    public String keyString; //键值

    @JsonField(name = "IllnessName")
    public String illnessName; //疾名名称

    @JsonField(name = "DpartmentKey")
    public String dpartmentKey; //科室键值

    @JsonField(name = "DpartmentName")
    public String dpartmentName; //科室名称

    @JsonField(name = "CreatedTime")
    public String createdTime; //创建时间

    @JsonField(name = "ListPage")
    public String listPage; //列表Code
}
