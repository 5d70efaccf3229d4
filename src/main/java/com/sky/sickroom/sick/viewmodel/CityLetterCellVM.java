/*
 * Serializable view model for one letter cell shown by CityLetterActivity, holding the letter text
 * and an iswhite flag; both are set by the two-argument constructor or the setters.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.CityLetterActivity;

import java.io.Serializable;

public class CityLetterCellVM implements IViewModel, Serializable {
	@Override
	public Class<?> getViewClass() {
		return CityLetterActivity.class;
	}
	private String cityLetter;
	/**
	 * Boxed Boolean, left null by the no-argument constructor, so callers must check it before
	 * unboxing.
	 */
	private Boolean iswhite;
	
	
	
	public String getCityLetter() {
		return cityLetter;
	}
	public void setCityLetter(String cityLetter) {
		this.cityLetter = cityLetter;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public CityLetterCellVM(){}
	public CityLetterCellVM(String letter,Boolean white){
		this.cityLetter=letter;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "CityLetterCellVM [cityLetter=" + cityLetter + ", iswhite="
				+ iswhite + "]";
	}
}
