/*
 * Serializable view model for one list cell shown by DiagnoseLeftActivity, carrying a sicktype
 * label and an iswhite flag; toString prints both fields.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.DiagnoseLeftActivity;

import java.io.Serializable;

public class DiagnoseListBoxCellVM implements IViewModel, Serializable {
	@Override
	public Class<?> getViewClass() {
		return DiagnoseLeftActivity.class;
	}
	private String sicktype;
	/**
	 * Boxed Boolean, null after the no-argument constructor until setIswhite is called, so
	 * unboxing it needs a null check.
	 */
	private Boolean iswhite;
	
	
	
	public String getSicktype() {
		return sicktype;
	}
	public void setSicktype(String sicktype) {
		this.sicktype = sicktype;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public DiagnoseListBoxCellVM(){}
	public DiagnoseListBoxCellVM(String type,Boolean white){
		this.sicktype=type;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "DiagnoseListBoxCellVM [sicktype=" + sicktype + ", iswhite="
				+ iswhite + "]";
	}
}
