/*
 * Illness entry rendered by DiagnoseRightActivity; besides its own name, id and key, it holds the
 * dpartmentKey and dpartmentName of the department it belongs to.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.DiagnoseRightActivity;

public class IllnessNameVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return DiagnoseRightActivity.class;
	}
	public String illnessKey;
	
	public String dpartmentKey;
	
	public String illnessName;
	
	public String dpartmentName;
	
	public String 	createdTime;
	
	public int id;
	
	public String keyString;
	
	public String listPage;
}
