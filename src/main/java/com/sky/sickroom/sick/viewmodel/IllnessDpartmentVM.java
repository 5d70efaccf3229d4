/*
 * Department entry for the diagnosis screen, rendered by DiagnoseLeftActivity, with its name, id,
 * key, creation time and listPage kept as public fields.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.DiagnoseLeftActivity;

public class IllnessDpartmentVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return DiagnoseLeftActivity.class;
	}
	public String dpartmentName;
	
	public String createdTime;
	
	public int id;
	
	public String keyString;
	
	public String listPage;
}
