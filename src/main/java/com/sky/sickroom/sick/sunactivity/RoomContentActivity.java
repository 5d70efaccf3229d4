/*
 * Displays one department row: the constructor inflates room_content_item and finds the name and
 * count views. bind shows the DepartmentInfoVM's name and its userNum followed by a unit and
 * trailing spaces.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.DepartmentInfoVM;

public class RoomContentActivity extends FrameLayout implements IView{

	private DepartmentInfoVM model;
	private TextView lb_tv;
	private TextView userNum_tv;

	public RoomContentActivity(Context context){

		super(context);
		ViewExtensions.loadLayout(this, R.layout.room_content_item);
		init();

	}
	private void init() {
		lb_tv=(TextView) findViewById(R.id.room_content_item_tv);
		userNum_tv=(TextView) findViewById(R.id.userNum_tv);

	}
	@Override
	public void bind(Object object) {
		// Any argument other than a DepartmentInfoVM throws ClassCastException here.
		model=(DepartmentInfoVM)object;
		lb_tv.setText(model.name);
		userNum_tv.setText(model.userNum+"人    ");
	}

}
