/*
 * List adapter for medicine rows that shows the name, the quantity per dose and the usage, with a
 * check image visible only on the row whose position equals selectposition. selectPosition only
 * records the position, and rows change the next time the list calls getView. While binding the
 * selected row the adapter also sets AppStore.canremove to true.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.MedicineListSM;
import com.sky.sickroom.sick.state.AppStore;

import java.util.List;

public class AddmedicineAdapter extends BaseAdapter {
	List<MedicineListSM> list;
	Context context;
	/**
	 * -1 matches no position, so no row starts selected.
	 */
	int selectposition = -1;

	// 选择 or 取消选择
	public void selectPosition(int position) {
		selectposition = position;
	}

	public AddmedicineAdapter(List<MedicineListSM> list, Context context) {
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
		ViewHolder mHolder;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// stored as its tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_addmedicine, null);
			mHolder.mname_tv = (TextView) convertView
					.findViewById(R.id.mname_tv);
			mHolder.mnum_tv = (TextView) convertView.findViewById(R.id.mnum_tv);
			mHolder.mused_tv = (TextView) convertView
					.findViewById(R.id.mused_tv);
			mHolder.mselect_iv = (ImageView) convertView
					.findViewById(R.id.mselect_iv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.mname_tv.setText(list.get(position).MedicineName);
		// Joins Num and MedicineType with no separator, for example Num 2 and type "片" give
		// "每次数量：\n2片/次".
		mHolder.mnum_tv.setText("每次数量：\n"
				+ list.get(position).Num
				+ list.get(position).MedicineType
				+ "/次");
		mHolder.mused_tv.setText("药品用法：\n" + list.get(position).Usage);
		if (selectposition == position) {
			mHolder.mselect_iv.setVisibility(View.VISIBLE);
			AppStore.canremove = true;
		} else {
			mHolder.mselect_iv.setVisibility(View.GONE);
			if (!AppStore.canremove) {
				AppStore.canremove = false;
			}

		}

		return convertView;
	}

	class ViewHolder {
		private TextView mname_tv, mnum_tv, mused_tv;
		private ImageView mselect_iv;
	}
}
