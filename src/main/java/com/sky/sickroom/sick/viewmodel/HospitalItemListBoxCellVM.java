/*
 * Hospital row for a sectioned list, rendered by HospitalContentActivity; its public fields carry
 * the hospital's name, intro and id and the keys and names of its city and district.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.HospitalContentActivity;

public class HospitalItemListBoxCellVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return HospitalContentActivity.class;
	}

	public String cityKey;
	
	public String cityName;
	
	public String createdTime;
	
	public String districtKey;
	
	public String districtName;
	
	public String dpartmentKey;
	
	/**
	 * Primitive int, so it reads 0 until assigned.
	 */
	public int id;
	
	public String intro;
	
	public String keyString;
	
	public String listPage;
	
	public String name;
}
