/*
 * Displays one letter header in the hospital list: the constructor inflates hospital_letter_item
 * and caches its text view, which bind fills with the model's hospital letter.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.HospitalLetterCellVM;

public class HospitalLetterActivity extends FrameLayout implements IView {

	private HospitalLetterCellVM    model;
	private TextView    lb_tv;

	public HospitalLetterActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.hospital_letter_item);
		init();
	}


	private void init() {
		lb_tv=(TextView) findViewById(R.id.hospital_letter_item_tv);

	}

	@Override
	public void bind(Object object) {
		// The cast throws ClassCastException unless the argument is a HospitalLetterCellVM.
		model=(HospitalLetterCellVM)object;
		lb_tv.setText(model.getHospitalLetter());

	}

}
