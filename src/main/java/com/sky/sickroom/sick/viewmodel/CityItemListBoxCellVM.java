/*
 * City row in a sectioned list; getViewClass ties it to CityContentActivity, and the name and key
 * sit in public fields.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.CityContentActivity;

public class CityItemListBoxCellVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return CityContentActivity.class;
	}
	public String cityName;
	public String keyString;
}
