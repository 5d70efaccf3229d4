/*
 * Shows one city row: the constructor inflates city_content_item and looks up its text view, and
 * bind copies the cell model's city name into it.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.CityItemListBoxCellVM;

public class CityContentActivity extends FrameLayout implements IView{

	private CityItemListBoxCellVM model;

	private TextView lb_tv;

	public CityContentActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.city_content_item);
		init();

	}
	private void init() {
		lb_tv=(TextView) findViewById(R.id.city_content_item_tv);

	}

	@Override
	public void bind(Object object) {
		// Passing any argument other than a CityItemListBoxCellVM makes this cast throw
		// ClassCastException.
		model=(CityItemListBoxCellVM)object;
		lb_tv.setText(model.cityName);
	}

}
