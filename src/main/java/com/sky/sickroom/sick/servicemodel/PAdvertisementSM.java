/*
 * Holds an image URL, its alternative text and a text string, bound to ImgUrl, AltText and Text.
 */
package com.sky.sickroom.sick.servicemodel;

import com.dandelion.serialization.JsonField;

public class PAdvertisementSM {
    @JsonField(name = "ImgUrl")
    public String ImgUrl;
    @JsonField(name = "AltText")
    public String  AltText;
    @JsonField(name = "Text")
    public  String  Text;
}
