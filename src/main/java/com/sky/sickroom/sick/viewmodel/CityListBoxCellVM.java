/*
 * One section of a sectioned list box: key is returned as the section title and cityList as its
 * rows.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.controls.IListBoxSectionDataSource;

import java.util.ArrayList;
import java.util.List;

public class CityListBoxCellVM implements IListBoxSectionDataSource {
	public String key;
	@Override
	public Object getTitle() {
		return key;
	}
	/**
	 * getItems hands back this same list, so rows added here later show up in the section.
	 */
	public ArrayList<CityItemListBoxCellVM> cityList = new ArrayList<CityItemListBoxCellVM>();
	@Override
	public List getItems() {
		return cityList;
	}
	
}
