/*
 * Displays one illness name row: the constructor inflates diagnose_right_item and finds its text
 * view, and bind writes the IllnessNameVM's illnessName into it.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.IllnessNameVM;

public class DiagnoseRightActivity extends FrameLayout implements IView {

	private IllnessNameVM model;

	private TextView lb_tv;

	public DiagnoseRightActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.diagnose_right_item);
		init();

	}
	private void init() {
		lb_tv=(TextView) findViewById(R.id.diagnose_right_item_tv);

	}

	@Override
	public void bind(Object object) {
		// Any other argument type makes this cast throw ClassCastException.
		model=(IllnessNameVM)object;
		lb_tv.setText(model.illnessName);

	}

}
