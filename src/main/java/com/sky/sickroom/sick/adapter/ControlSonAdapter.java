/*
 * Lists symptom choices, one row each with its Name and a tick image.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.ControlSonSM;

import java.util.List;

/**
 * Adapter of the symptom choices: the symptom name with a tick that the screen's click handler toggles.
 */
public class ControlSonAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference; changes to it show after notifyDataSetChanged.
	 */
	List<ControlSonSM> list;
	Context context;

	public ControlSonAdapter(List<ControlSonSM> list, Context context) {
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
			// Inflated without a parent, so the row layout's own root size settings are not
			// applied against the list.
			convertView = View.inflate(context, R.layout.jianchadan, null);
			mHolder.checkclass = (TextView) convertView.findViewById(R.id.checkclass);
			mHolder.xuanzhongImageView = (ImageView) convertView
					.findViewById(R.id.xuanzhongImageView);
			// The holder rides on the row, so a recycled row skips the findViewById lookups.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows are rewritten with this position's Name, so no text carries over.
		mHolder.checkclass.setText(list.get(position).Name);
		// Every row is drawn unticked; only a tap shows the tick.
		mHolder.xuanzhongImageView.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		private TextView checkclass;
		private ImageView xuanzhongImageView;
	}
}
