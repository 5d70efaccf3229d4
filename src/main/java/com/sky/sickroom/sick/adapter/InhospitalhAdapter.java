package com.sky.sickroom.sick.adapter;

import android.content.Context;

import com.sky.sickroom.sick.viewmodel.HospitalItemListBoxCellVM;

import java.util.List;

/**
 * 住院医院选择右侧医院列表数据源类; each row is the hospital cell of the hospital picker.
 */
public class InhospitalhAdapter extends InhospitalAdapter {

	public InhospitalhAdapter(List<HospitalItemListBoxCellVM> list, Context context) {
		super(list, context);
	}
}
