/*
 * Serializable view model for one hospital cell rendered by HospitalContentActivity, holding the
 * hospital name and an iswhite flag; they are set through the two-argument constructor or the
 * setters, and toString prints both.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.HospitalContentActivity;

import java.io.Serializable;

public class HospitalContentCellVM implements IViewModel, Serializable {

	@Override
	public Class<?> getViewClass() {
		return HospitalContentActivity.class;
	}
	private String hospitalName;
	/**
	 * Boxed Boolean, null when the no-argument constructor is used, so callers must check it
	 * before treating it as true or false.
	 */
	private Boolean iswhite;
	
	
	
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public HospitalContentCellVM(){}
	public HospitalContentCellVM(String hospitalName,Boolean white){
		this.hospitalName=hospitalName;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "HospitalContentCellVM [hospitalName=" + hospitalName + ", iswhite="
				+ iswhite + "]";
	}
	
}
