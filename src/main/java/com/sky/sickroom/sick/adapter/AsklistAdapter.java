/*
 * List adapter for consultation rows, where each YConsultMVListSM supplies a doctor's name, job
 * title, hospital, department, question, answer, creation time and a round avatar. The views are
 * found once for each inflated row and kept in a ViewHolder tag, then every field is bound again
 * on each getView.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dandelion.controls.ImageFrame;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.YConsultMVListSM;

import java.util.List;

public class AsklistAdapter extends BaseAdapter {
	List<YConsultMVListSM> list;
	Context context;

	public AsklistAdapter(List<YConsultMVListSM> list, Context context) {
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
			convertView = View.inflate(context, R.layout.item_asklist, null);

			mHolder.doc_mid_name_tv = (TextView) convertView
					.findViewById(R.id.doc_mid_name_tv);
			mHolder.doc_mid_date = (TextView) convertView
					.findViewById(R.id.doc_mid_date);
			mHolder.doc_mid_job_tv = (TextView) convertView
					.findViewById(R.id.doc_mid_job_tv);
			mHolder.doc_mid_hos_tv = (TextView) convertView
					.findViewById(R.id.doc_mid_hos_tv);
			mHolder.doc_mid_dep_tv = (TextView) convertView
					.findViewById(R.id.doc_mid_dep_tv);
			mHolder.description_tv = (TextView) convertView
					.findViewById(R.id.description_tv);
			mHolder.reply_tv = (TextView) convertView
					.findViewById(R.id.reply_tv);
			mHolder.doc_mid_if = (ImageFrame) convertView
					.findViewById(R.id.doc_mid_if);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.doc_mid_name_tv.setText(list.get(position).YName);
		// CreatedTime must be non-null. When it is empty, the date is cleared, so a recycled row
		// does not keep the previous text.
		mHolder.doc_mid_date.setText("");
		if (list.get(position).CreatedTime.length() > 0) {
			// Drops the last 12 characters and then every "T" in what remains. A 20-character
			// value keeps its first 8 characters, with any T among them removed, so a non-empty
			// value must be at least 12 characters long.
			mHolder.doc_mid_date.setText(list.get(position).CreatedTime
					.substring(0, list.get(position).CreatedTime.length() - 12)
					.replaceAll("T", ""));
		}
		mHolder.doc_mid_job_tv.setText(list.get(position).JobTitle);
		mHolder.doc_mid_hos_tv.setText(list.get(position).HospitalName);
		mHolder.doc_mid_dep_tv.setText(list.get(position).DepartmentName);
		mHolder.description_tv.setText(list.get(position).Question);
		mHolder.reply_tv.setText(list.get(position).Answer);
		// The size limit and the circle shape are set on every bind, whether or not the row is
		// recycled.
		mHolder.doc_mid_if.getSource().setLimitSize(1024000);
		mHolder.doc_mid_if.setShape(ImageFrame.Shape.Circle);
		mHolder.doc_mid_if.getSource().setImageUrl(
				list.get(position).YHeadUrl, "");

		return convertView;
	}

	class ViewHolder {
		private TextView doc_mid_name_tv, doc_mid_date, doc_mid_hos_tv,
				doc_mid_dep_tv, doc_mid_job_tv, description_tv, reply_tv;

		private ImageFrame doc_mid_if;
	}
}
