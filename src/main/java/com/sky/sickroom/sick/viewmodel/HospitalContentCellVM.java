package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.HospitalContentActivity;

import java.io.Serializable;

/**
 * Cell view model shown by HospitalContentActivity. Because it is Serializable, any field added
 * here must also be serializable.
 */
public class HospitalContentCellVM implements IViewModel, Serializable {

	@Override
	public Class<?> getViewClass() {
		return HospitalContentActivity.class;
	}
	private String hoapitalNema;
	/**
	 * Boxed Boolean, so it stays null until set, and unboxing it unchecked throws.
	 */
	private Boolean iswhite;
	
	
	
	public String getHospitalNema() {
		return hoapitalNema;
	}
	public void setHospitalNema(String hoapitalNema) {
		this.hoapitalNema = hoapitalNema;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public HospitalContentCellVM(){}
	public HospitalContentCellVM(String hoapitalNema,Boolean white){
		this.hoapitalNema=hoapitalNema;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "DiagnoseListBoxCellVM [sicktype=" + hoapitalNema + ", iswhite="
				+ iswhite + "]";
	}
	
}
