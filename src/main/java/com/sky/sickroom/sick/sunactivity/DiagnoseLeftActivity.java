/*
 * Renders one department row whose background marks the selection. bind shows the department name,
 * then compares the row's key with the key held in AppStore to choose a white or grey background.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.viewmodel.IllnessDpartmentVM;

public class DiagnoseLeftActivity extends FrameLayout implements IView {

	private IllnessDpartmentVM model;

	private TextView lb_tv;
	private LinearLayout left_ly;

	public DiagnoseLeftActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.diagnose_left_item);
		init();

	}
	private void init() {
		lb_tv=(TextView) findViewById(R.id.diagnose_left_item_tv);
		left_ly=(LinearLayout) findViewById(R.id.diagnose_left_item_ly);

	}

	@Override
	public void bind(Object object) {
		model=(IllnessDpartmentVM)object;
		lb_tv.setText(model.dpartmentName);

		// If AppStore.illnessDpartmentKey is null, equals returns false and the row turns grey. A
		// null keyString on the model throws NullPointerException instead.
		if (model.keyString.equals(AppStore.illnessDpartmentKey))
		{
			left_ly.setBackgroundColor(Color.WHITE);
		}
		else
		{
			left_ly.setBackgroundColor(Color.parseColor("#dddddd"));
		}
	}

}
