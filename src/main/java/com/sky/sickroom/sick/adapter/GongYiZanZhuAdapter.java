/*
 * Lists sponsors, each row showing a picture loaded by URL, a subject and a text. Rows are
 * recycled through a ViewHolder stored as the row's tag. Picasso loads images asynchronously into
 * the row's ImageView.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.GongYiZanZhuMV;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter of the sponsor list: picture, subject and text of each sponsor.
 */
public class GongYiZanZhuAdapter extends BaseAdapter {
	Context context;
	/**
	 * Kept by reference from the constructor, so changes to the caller's list show after
	 * notifyDataSetChanged.
	 */
	List<GongYiZanZhuMV> list;

	public GongYiZanZhuAdapter(Context context, List<GongYiZanZhuMV> list) {
		this.context = context;
		this.list = list;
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
			// A new row is inflated only when none is offered for reuse.
			convertView = View.inflate(context, R.layout.item_gongyi_zanzhu, null);
			mHolder.img_gy_zz = (ImageView) convertView.findViewById(R.id.img_gy_zz);
			mHolder.tv_gy_zz_title = (TextView) convertView.findViewById(R.id.tv_gy_zz_title);
			mHolder.tv_gy_zz_content = (TextView) convertView.findViewById(R.id.tv_gy_zz_content);
			// Storing the holder as the tag lets reused rows skip the view lookups below.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten for this position, so a reused row shows nothing from its
		// earlier item.
		GongYiZanZhuMV item = list.get(position);
		// Loaded as on the detail page: zhengshu while loading, ic_launcher on failure.
		Picasso.with(context).load(item.TuPian).placeholder(R.drawable.zhengshu)
				.error(R.drawable.ic_launcher).into(mHolder.img_gy_zz);
		// ZhuTi is the subject line and NeiRong the body text.
		mHolder.tv_gy_zz_title.setText(item.ZhuTi);
		mHolder.tv_gy_zz_content.setText(item.NeiRong);
		return convertView;
	}

	class ViewHolder {
		private ImageView img_gy_zz;
		private TextView tv_gy_zz_title, tv_gy_zz_content;
	}
}
