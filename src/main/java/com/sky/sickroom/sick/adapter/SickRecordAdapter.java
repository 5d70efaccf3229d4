/*
 * Lists health record entries (ControlListVM) as label/value rows, where OuterKey is the label and
 * ControlName the shown value. getView reuses a row only if it carries a ViewHolder tag, then
 * fills the label and chooses how to format the value. When AppStore.searchdate is empty, the raw
 * value is shown; otherwise a unit is appended according to words found in the label. The list
 * reference is shared with the caller, so the row count and the one-item case follow that list's
 * size at each call.
 */
package com.sky.sickroom.sick.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.viewmodel.ControlListVM;

import java.util.List;

/**
 * 病历提示数据源类
 */
public class SickRecordAdapter extends BaseAdapter {
    List<ControlListVM> list;
    Context context;
    public SickRecordAdapter(List<ControlListVM> list,Context context){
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
    	Log.d("hu", "getView");
    	// A list with exactly one item always shows the item_line layout with no data bound. It is
    	// inflated fresh on every call and convertView is not reused; such a row has no holder, so
    	// once the list grows it is replaced by a ui_cell_sickrecord row.
    	if ( list.size() == 1) {
    		 convertView = View.inflate(context, R.layout.item_line, null);
			}else {
				ViewHolder mHolder;
	    		// The tag check matters because an item_line row from the one-item case carries no
	    		// holder; getTag would return null, the cast would leave mHolder null, and the
	    		// setText calls would then fail.
	    		if(convertView == null || convertView.getTag() == null){
	    			 mHolder = new ViewHolder();
	    			 convertView = View.inflate(context, R.layout.ui_cell_sickrecord, null);
	    			 mHolder.recordname_tv = (TextView)convertView.findViewById(R.id.recordname_tv);
	    			 mHolder.recordshow_tv = (TextView)convertView.findViewById(R.id.recordshow_tv);
	    			 convertView.setTag(mHolder);
	    		}else{
	    			 mHolder = (ViewHolder)convertView.getTag();
	    		}
	    		
	    		// A null label is shown as an empty string, so a reused row does not keep the
	    		// previous item's label.
	    		if (list.get(position).OuterKey != null) {
	    			mHolder.recordname_tv.setText(list.get(position).OuterKey);
				}else {
					mHolder.recordname_tv.setText("");
				}
	    		// An empty search date means no unit is added; a null value is blanked so the row
	    		// never keeps the previous item's text.
	    		if("".equals(AppStore.searchdate)){
	    			 if (list.get(position).ControlName != null) {
	    				 mHolder.recordshow_tv.setText(list.get(position).ControlName);
	    			}else {
	    				 mHolder.recordshow_tv.setText("");
	    			}
	    		}else if (list.get(position).OuterKey == null) {
	    			// Without a label there is nothing to match a unit on, so the value is shown
	    			// as it is.
	    			mHolder.recordshow_tv.setText(list.get(position).ControlName);
	    		}else if (list.get(position).OuterKey.contains("心率")
	    				&& !"".equals(list.get(position).ControlName)&&list.get(position).ControlName != null ) {
	    			// Labels are tested in this order and the first match wins. For example,
	    			// OuterKey "心率" with ControlName "72" shows "72次/分钟". An empty or null value
	    			// skips every unit branch and falls through to the last else.
	    			mHolder.recordshow_tv.setText(list.get(position).ControlName+"次/分钟");
	    		}else if (list.get(position).OuterKey.contains("血压")
	    				&& !"".equals(list.get(position).ControlName)&&list.get(position).ControlName != null ) {
	    			mHolder.recordshow_tv.setText(list.get(position).ControlName+"mmHg");
	    		}else if (list.get(position).OuterKey.contains("血糖")
	    				&& !"".equals(list.get(position).ControlName)&&list.get(position).ControlName != null ) {
	    			mHolder.recordshow_tv.setText(list.get(position).ControlName+"mmol/L");
	    		}else if (list.get(position).OuterKey.contains("低密度脂蛋白胆固醇")
	    				&& !"".equals(list.get(position).ControlName)&&list.get(position).ControlName != null ) {
	    			mHolder.recordshow_tv.setText(list.get(position).ControlName+"mmol/L");
	    		}else {
	    			// This branch is reached for labels with no known unit word, or for an empty
	    			// or null value, which is shown bare.
	    			mHolder.recordshow_tv.setText(list.get(position).ControlName);
	    		}
			}
    	
    	
        return convertView;
    }

    class ViewHolder {
        private TextView recordname_tv;
        private TextView recordshow_tv;
        
    }
}
