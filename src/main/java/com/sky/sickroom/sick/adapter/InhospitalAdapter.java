/*
 * Builds list rows from view models, each of which names its own view class. A row view is created
 * by reflection, then bound to its model.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dandelion.model.IView;
import com.dandelion.model.IViewModel;

import java.util.List;

/**
 * 住院医院选择左侧城市列表数据源类; each row is the cell its view model names (getViewClass), here
 * the city cell of the city picker.
 */
public class InhospitalAdapter extends BaseAdapter {
	/**
	 * The wildcard lets subclasses pass lists of a concrete view model type.
	 */
	List<? extends IViewModel> list;
	Context context;

	public InhospitalAdapter(List<? extends IViewModel> list, Context context) {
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
		IViewModel item = list.get(position);
		View cell = convertView;
		if (cell == null) {
			try {
				// The view class needs a public constructor taking only a Context; any reflection
				// failure is rethrown unchecked.
				cell = (View) item.getViewClass().getConstructor(Context.class).newInstance(context);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		((IView) cell).bind(item);
		// A recycled cell is rebound to the new item rather than rebuilt.
		return cell;
	}
}
