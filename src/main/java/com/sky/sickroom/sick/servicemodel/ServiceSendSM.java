/*
 * Has the same shape as ServicePhoneNumSM: an int code and a string returnObj.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public  class ServiceSendSM {
    @JsonField(name = "code")
    public int code;
    @JsonField(name = "returnObj")
    public String returnObj;
}
