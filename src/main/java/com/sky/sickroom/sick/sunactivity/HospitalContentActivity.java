/*
 * Displays one hospital row: the constructor inflates hospital_content_item and finds its text
 * view, and bind fills it with the HospitalItemListBoxCellVM's name.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.HospitalItemListBoxCellVM;

public class HospitalContentActivity extends FrameLayout implements IView {

	private HospitalItemListBoxCellVM model;
	private TextView lb_tv;


	public HospitalContentActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.hospital_content_item);
		init();
	}
	private void init() {
		lb_tv=(TextView) findViewById(R.id.hospital_content_item_tv);
	}


	@Override
	public void bind(Object object) {
		// Passing anything but a HospitalItemListBoxCellVM throws ClassCastException at this cast.
		model=(HospitalItemListBoxCellVM)object;
		lb_tv.setText(model.name);
	}

}
