/*
 * List adapter for evaluation rows from EvaluateSM: an avatar, the reviewer name, the illness, the
 * message and its date. The message starts limited to two lines, and an arrow image beside it
 * switches between that and up to 150 lines. The switch listener is attached once per inflated row
 * and reaches the views through the captured holder, so it acts on whichever item the row shows at
 * the time.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dandelion.controls.ImageFrame;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.EvaluateSM;

import java.util.List;

public class DoctorInfoRightAdapter extends BaseAdapter {
	List<EvaluateSM> list;
	Context context;

	public DoctorInfoRightAdapter(List<EvaluateSM> list, Context context) {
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
			convertView = View.inflate(context, R.layout.doctor_right_info_item,
					null);

			mHolder.headImg_if = (ImageFrame) convertView
					.findViewById(R.id.item_doctor_right_if);
			mHolder.headImg_if.setShape(ImageFrame.Shape.Circle);
			mHolder.headImg_if.getSource().setLimitSize(1024000);
			mHolder.hname_tv = (TextView) convertView
					.findViewById(R.id.item_doctor_right_username_tv);
			mHolder.illness_tv = (TextView) convertView.findViewById(R.id.item_doctor_right_assessname);
			mHolder.message_tv = (TextView) convertView
					.findViewById(R.id.item_doctor_right_assesscontent);
			mHolder.time_tv = (TextView) convertView
					.findViewById(R.id.item_doctor_right_assesstime);
			mHolder.down_img = (ImageView) convertView.findViewById(R.id.item_doctor_right_down_img);
			// A final copy lets the anonymous listener capture the holder.
			final ViewHolder holder = mHolder;
			mHolder.down_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checks the rendered line count: exactly 2 expands the message, and any other
					// count, including a one-line message, sets exactly two lines and shows the
					// down arrow.
					if (holder.message_tv.getLineCount() == 2) {
						holder.message_tv.setMaxLines(150);
						holder.down_img.setImageResource(R.drawable.assess_up);
					} else {
						holder.message_tv.setLines(2);
						holder.down_img.setImageResource(R.drawable.assess_down);
					}
					
				}
			});
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.headImg_if.getSource().setImageUrl(list.get(position).headUrl, "");
		mHolder.hname_tv.setText(list.get(position).hName);
		mHolder.illness_tv.setText(list.get(position).illNessName);
		// Binding resets the line limit and the arrow, so a recycled view starts collapsed, as
		// the layout does.
		mHolder.message_tv.setMaxLines(2);
		mHolder.down_img.setImageResource(R.drawable.assess_down);
		mHolder.message_tv.setText(list.get(position).evaluateMsg);
		// Keeps the first 10 characters of createdTime, so the value must hold at least 10.
		mHolder.time_tv.setText(list.get(position).createdTime.substring(0, 10));
		return convertView;
	}

	class ViewHolder {
		private TextView hname_tv, illness_tv, message_tv, time_tv;
		private ImageFrame headImg_if;
		private ImageView down_img;
	}
}
