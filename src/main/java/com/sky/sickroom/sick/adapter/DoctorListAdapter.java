/*
 * Binds a list of YUsersVM doctor entries to rows built from the my_room_right_item layout.
 * getView inflates a row only when no recycled view is offered. It caches the row's child views in
 * a ViewHolder stored as the view's tag, then refills every field from the item at that position.
 * The adapter keeps the caller's list reference, so the count and content follow whatever that
 * list holds when the widget next asks.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dandelion.controls.ImageFrame;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.YUsersVM;

import java.util.List;

/**
 * 医生列表数据源类
 */
public class DoctorListAdapter extends BaseAdapter {
	List<YUsersVM> list;
	Context context;
	public DoctorListAdapter(List<YUsersVM> list,Context context){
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
		// Ids are simply positions, so an id follows the slot in the list rather than a particular
		// doctor.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// The circle shape and the source size limit are set only here, when the row is first
		// inflated, and recycled rows keep them; anything that must change with the item belongs
		// in the binding below.
		if(convertView == null){
			 mHolder = new ViewHolder();
			 convertView = View.inflate(context, R.layout.my_room_right_item, null);
			 mHolder.headImg_if = (ImageFrame)convertView.findViewById(R.id.headImg_if);	
			 mHolder.headImg_if.setShape(ImageFrame.Shape.Circle);
			 mHolder.headImg_if.getSource().setLimitSize(1024000);
			 mHolder.yname_tv = (TextView)convertView.findViewById(R.id.yname_tv);
			 mHolder.job_tv = (TextView)convertView.findViewById(R.id.job_tv);
			 mHolder.hospitalName_tv = (TextView)convertView.findViewById(R.id.hospitalName_tv);
			 mHolder.haveTicket_tv = (TextView)convertView.findViewById(R.id.haveTicket_tv);
			 mHolder.bar = (RatingBar)convertView.findViewById(R.id.ratingbarId);
			 mHolder.good_tv = (TextView)convertView.findViewById(R.id.doctor_tv_good);
			 convertView.setTag(mHolder);
		}else{
			 mHolder = (ViewHolder)convertView.getTag();
		}
		
		// Every field is rewritten on each call, reused rows included, so no value from the row's
		// previous item can linger.
		mHolder.headImg_if.getSource().setImageUrl(list.get(position).headImgUrl,"");
		 mHolder.yname_tv.setText(list.get(position).yName);
		 mHolder.job_tv.setText(list.get(position).jobTitle);
		 mHolder.hospitalName_tv.setText(list.get(position).hospitalName);
		 mHolder.haveTicket_tv.setText("得票数："+list.get(position).haveTicket);
		 mHolder.good_tv.setText("擅长: "+list.get(position).beGoodAt);
		 mHolder.bar.setRating(list.get(position).recommendLevel);
		return convertView;
	}

	class ViewHolder{
		private ImageFrame headImg_if;
		private TextView yname_tv;  
		private TextView job_tv;    
		private TextView hospitalName_tv;
		private TextView haveTicket_tv;   
		private TextView good_tv;
		private RatingBar bar;
	}
}
