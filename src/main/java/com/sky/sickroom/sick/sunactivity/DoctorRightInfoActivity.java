/*
 * Inflates my_doctor_right_item into this frame as a row view. init looks up nothing and bind
 * ignores its argument, so the row shows only the layout's own content.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;

public class DoctorRightInfoActivity extends FrameLayout implements IView {

	public DoctorRightInfoActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.my_doctor_right_item);
		init();
	}

	private void init() {



	}


	@Override
	public void bind(Object object) {


	}

}
