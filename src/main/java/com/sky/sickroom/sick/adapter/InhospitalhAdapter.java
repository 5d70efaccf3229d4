package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sky.sickroom.sick.sunactivity.HospitalContentActivity;
import com.sky.sickroom.sick.viewmodel.HospitalItemListBoxCellVM;

import java.util.List;

/**
 * 住院医院选择右侧医院列表数据源类; each row is the hospital cell of the hospital picker.
 */
public class InhospitalhAdapter extends BaseAdapter {
	List<HospitalItemListBoxCellVM> list;
	Context context;

	public InhospitalhAdapter(List<HospitalItemListBoxCellVM> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalContentActivity cell;
		if (convertView == null) {
			cell = new HospitalContentActivity(context);
		} else {
			cell = (HospitalContentActivity) convertView;
		}
		cell.bind(list.get(position));
		return cell;
	}
}
