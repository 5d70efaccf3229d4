/*
 * Serializable view model for one letter cell shown by HospitalLetterActivity, holding the letter
 * text and an iswhite flag; both come from the two-argument constructor or the setters, and
 * toString prints them.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.HospitalLetterActivity;

import java.io.Serializable;

public class HospitalLetterCellVM implements IViewModel, Serializable {
	@Override
	public Class<?> getViewClass() {
		return HospitalLetterActivity.class;
	}
	private String hospitalLetter;
	/**
	 * Boxed Boolean, left null by the no-argument constructor, so unboxing it without a check
	 * would throw.
	 */
	private Boolean iswhite;
	
	
	
	public String getHospitalLetter() {
		return hospitalLetter;
	}
	public void setHospitalLetter(String hospitalLetter) {
		this.hospitalLetter = hospitalLetter;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public HospitalLetterCellVM(){}
	public HospitalLetterCellVM(String letter,Boolean white){
		this.hospitalLetter=letter;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "HospitalLetterCellVM [hospitalLetter=" + hospitalLetter + ", iswhite="
				+ iswhite + "]";
	}
}
