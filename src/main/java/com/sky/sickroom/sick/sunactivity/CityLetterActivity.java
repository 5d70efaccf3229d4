/*
 * Shows one letter header row in the city list: the constructor inflates city_letter_item and
 * caches its text view, and bind writes the model's letter into it.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.CityLetterCellVM;

public class CityLetterActivity extends FrameLayout implements IView {

	private CityLetterCellVM     model;
	private TextView    lb_tv;

	public CityLetterActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.city_letter_item);
		init();
	}
	private void init() {
		lb_tv=(TextView) findViewById(R.id.city_letter_item_tv);
	}

	@Override
	public void bind(Object object) {
		// The cast throws ClassCastException for any object that is not a CityLetterCellVM.
		model=(CityLetterCellVM)object;
		lb_tv.setText(model.getCityLetter());
	}

}
