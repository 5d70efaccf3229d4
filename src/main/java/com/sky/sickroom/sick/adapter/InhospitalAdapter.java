package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sky.sickroom.sick.sunactivity.CityContentActivity;
import com.sky.sickroom.sick.viewmodel.CityItemListBoxCellVM;

import java.util.List;

/**
 * 住院医院选择左侧城市列表数据源类; each row is the city cell of the city picker.
 */
public class InhospitalAdapter extends BaseAdapter {
	List<CityItemListBoxCellVM> list;
	Context context;

	public InhospitalAdapter(List<CityItemListBoxCellVM> list, Context context) {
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
		CityContentActivity cell;
		if (convertView == null) {
			cell = new CityContentActivity(context);
		} else {
			cell = (CityContentActivity) convertView;
		}
		cell.bind(list.get(position));
		return cell;
	}
}
