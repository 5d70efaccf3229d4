/*
 * List cell for JianchadanLeibieActivity that holds a checkname label, its key and a show flag.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.JianchadanLeibieActivity;

public class JianchadanLeibieListBoxCellVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return JianchadanLeibieActivity.class;
	}
	
	public String checkname;
	
	public String keyString;
	
	/**
	 * Primitive boolean, so it starts false until set.
	 */
	public boolean show;
}
