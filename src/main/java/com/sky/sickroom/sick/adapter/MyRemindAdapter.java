/*
 * Shows calendar reminder entries (RemindListSM) as item_daylv rows, each with a title, a text and
 * a date. The list can be swapped in two ways: refreshAdapter posts the swap and the redraw
 * through runOnUiThread, and setRemindList stores a shallow copy. clearRemindList empties the
 * list. Each path ends in notifyDataSetChanged, so the widget re-reads getCount and getView.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.calendar.CalendarActivity;
import com.sky.sickroom.sick.servicemodel.RemindListSM;
import com.sky.sickroom.sick.state.AppStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历提醒数据源类
 */
public class MyRemindAdapter extends BaseAdapter{
	List<RemindListSM> rlist;
	Context context;
    CalendarActivity activity = new CalendarActivity();
	public MyRemindAdapter(List<RemindListSM> list,Context context){
		this.rlist = list;
		this.context = context;
	}	
	public synchronized void refreshAdapter(final List<RemindListSM> mlist){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				rlist = mlist;
				MyRemindAdapter.this.notifyDataSetChanged();
			}
		});
	}

	public void setRemindList(ArrayList<RemindListSM> list) {
		if (list != null) {
			// Copying means later changes to the caller's ArrayList do not reach the adapter; a
			// null argument is ignored and leaves both the list and the view untouched.
			this.rlist = (List<RemindListSM>) list.clone();
			notifyDataSetChanged();
		}
	}

	public void clearRemindList() {
		if (null != this.rlist) {
			// The list is cleared in place, so a list handed to the constructor or to
			// refreshAdapter is emptied for its owner too; the notify below runs whether or not a
			// list exists.
			this.rlist.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return rlist.size();
	}

	@Override
	public Object getItem(int position) {
		return rlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			 mHolder = new ViewHolder();
			 convertView = View.inflate(context, R.layout.item_daylv, null);
			 mHolder.date_tv = (TextView)convertView.findViewById(R.id.date_tv);
			 mHolder.medicine_tv = (TextView)convertView.findViewById(R.id.medicine_tv);
			 mHolder.note_tv = (TextView)convertView.findViewById(R.id.note_tv);
			 convertView.setTag(mHolder);
		}else{
			 mHolder = (ViewHolder)convertView.getTag();
		}
		// The date cell shows the shared AppStore.date rather than a field of the item, so every
		// row displays the same date.
		mHolder.date_tv.setText(AppStore.date);
		mHolder.medicine_tv.setText(rlist.get(position).Title);
		mHolder.note_tv.setText(rlist.get(position).Text);
		return convertView;
	}

	class ViewHolder{
		private TextView medicine_tv;
		private TextView note_tv;
		private TextView date_tv;
	}
}
