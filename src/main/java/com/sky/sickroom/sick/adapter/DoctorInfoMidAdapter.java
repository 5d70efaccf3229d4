/*
 * List adapter for doctor rows built from YUsersVM: a round avatar, the name, the job title, the
 * hospital and the vote count. Each row is inflated once and its views kept in a ViewHolder, and
 * recycled rows are bound again with the item at their new position.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dandelion.controls.ImageFrame;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.YUsersVM;

import java.util.List;

public class DoctorInfoMidAdapter extends BaseAdapter {
	List<YUsersVM> list;
	Context context;

	public DoctorInfoMidAdapter(List<YUsersVM> list, Context context) {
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
			convertView = View.inflate(context, R.layout.my_room_right_item,
					null);

			mHolder.headImg_if = (ImageFrame) convertView
					.findViewById(R.id.headImg_if);
			// Shape and size limit are view settings that stay on a recycled row, so they are set
			// only when the row is inflated.
			mHolder.headImg_if.setShape(ImageFrame.Shape.Circle);
			mHolder.headImg_if.getSource().setLimitSize(1024000);
			mHolder.yname_tv = (TextView) convertView
					.findViewById(R.id.yname_tv);
			mHolder.job_tv = (TextView) convertView.findViewById(R.id.job_tv);
			mHolder.hospitalName_tv = (TextView) convertView
					.findViewById(R.id.hospitalName_tv);
			mHolder.haveTicket_tv = (TextView) convertView
					.findViewById(R.id.haveTicket_tv);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The image URL is set on every bind because a recycled row may have shown another doctor.
		mHolder.headImg_if.getSource().setImageUrl(list.get(position).headImgUrl, "");
		mHolder.yname_tv.setText(list.get(position).yName);
		mHolder.job_tv.setText(list.get(position).jobTitle);
		mHolder.hospitalName_tv.setText(list.get(position).hospitalName);
		// For example, haveTicket 12 shows "得票数：12".
		mHolder.haveTicket_tv.setText("得票数：" + list.get(position).haveTicket);
		return convertView;
	}

	class ViewHolder {
		private TextView yname_tv, job_tv, hospitalName_tv, haveTicket_tv;
		private ImageFrame headImg_if;
	}
}
