package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.CityContentActivity;

import java.io.Serializable;

/**
 * Cell view model shown by CityContentActivity. Because it is Serializable, any field added here
 * must also be serializable.
 */
public class CityContentCellVM implements IViewModel, Serializable {
	
	@Override
	public Class<?> getViewClass() {
		return CityContentActivity.class;
	}
	private String cityNema;
	/**
	 * Boxed Boolean, so it stays null until set, and unboxing it unchecked throws.
	 */
	private Boolean iswhite;
	
	
	
	public String getCityNema() {
		return cityNema;
	}
	public void setCityNema(String cityNema) {
		this.cityNema = cityNema;
	}
	
	
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public CityContentCellVM(){}
	public CityContentCellVM(String name,Boolean white){
		this.cityNema=name;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "DiagnoseListBoxCellVM [sicktype=" + cityNema + ", iswhite="
				+ iswhite + "]";
	}
}
