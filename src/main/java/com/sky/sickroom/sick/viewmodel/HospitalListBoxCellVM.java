/*
 * One section of a sectioned hospital list: key serves as the section title and hospitalList as
 * its rows.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.controls.IListBoxSectionDataSource;

import java.util.ArrayList;
import java.util.List;

public class HospitalListBoxCellVM implements IListBoxSectionDataSource {
	public String key;
	@Override
	public Object getTitle() {
		return key;
	}
	/**
	 * getItems returns this same list instance, so rows appended here appear in the section.
	 */
	public ArrayList<HospitalItemListBoxCellVM> hospitalList = new ArrayList<HospitalItemListBoxCellVM>();
	@Override
	public List getItems() {
		return hospitalList;
	}
}
