/*
 * Holds one JSON record with keys and names for an illness and a department, plus sort and check
 * names, all as strings except the int ID.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class KPIllnessSortSM {
    @JsonField(name = "ID")
    public int id;
    @JsonField(name = "KeyString")
    public String keyString;
    @JsonField(name = "IllnessKey")
    public String illnessKey;
    /**
     * The annotation spells this key DpartmentKey, and any other spelling would bind the field to
     * a different JSON key.
     */
    @JsonField(name = "DpartmentKey")
    public String dpartmentKey;
    @JsonField(name = "IllnessName")
    public String illnessName;
    @JsonField(name = "DpartmentName")
    public String dpartmentName;
    @JsonField(name = "IllnessSortName")
    public String illnessSortName;
    @JsonField(name = "CheckName")
    public String checkName;
    @JsonField(name = "CreatedTime")
    public String createdTime;
    @JsonField(name = "ListPage")
    public String listPage;
}
