/*
 * Serializable view model for one city cell that holds a city name and an iswhite flag;
 * getViewClass names CityContentActivity as the view that renders it, and toString prints both
 * fields.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.CityContentActivity;

import java.io.Serializable;

public class CityContentCellVM implements IViewModel, Serializable {
	
	@Override
	public Class<?> getViewClass() {
		return CityContentActivity.class;
	}
	private String cityName;
	/**
	 * Boxed Boolean, so it stays null after the no-argument constructor until setIswhite runs, and
	 * unboxing it unchecked would throw.
	 */
	private Boolean iswhite;
	
	
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public CityContentCellVM(){}
	public CityContentCellVM(String name,Boolean white){
		this.cityName=name;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "CityContentCellVM [cityName=" + cityName + ", iswhite="
				+ iswhite + "]";
	}
}
