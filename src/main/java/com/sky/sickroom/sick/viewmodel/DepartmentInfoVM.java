/*
 * Department entry with a name, a key and a user count, rendered by RoomContentActivity as
 * getViewClass reports.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.RoomContentActivity;

public class DepartmentInfoVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return RoomContentActivity.class;
	}
	
	public int userNum;
	
	public String keyString;
	
	public String name;
}
