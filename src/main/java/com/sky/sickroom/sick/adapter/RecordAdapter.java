package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sky.sickroom.sick.R;

import java.util.List;

/**
 * Adapter of the record list: one record date per row. The caller's list is kept, not copied, so
 * refilling it and calling notifyDataSetChanged updates the rows.
 */
public class RecordAdapter extends BaseAdapter {
	List<String> list;
	Context context;

	public RecordAdapter(List<String> list, Context context) {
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
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_line, null);
			mHolder.mtv = (TextView) convertView.findViewById(R.id.mtv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.mtv.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView mtv;
	}
}
