/*
 * Shows one letter header in the department list, reusing the hospital letter layout and its text
 * view id. bind writes the RoomLetterCellVM's letter into that view.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.RoomLetterCellVM;

public class RoomLetterActivity extends FrameLayout implements IView{

	private RoomLetterCellVM model;
	private TextView lb_tv;

	public RoomLetterActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.hospital_letter_item);
		init();
	}

	private void init() {
		lb_tv=(TextView) findViewById(R.id.hospital_letter_item_tv);

	}

	@Override
	public void bind(Object object) {
		// A model of any other type makes this cast throw ClassCastException.
		model=(RoomLetterCellVM)object;
		lb_tv.setText(model.getRoomLetter());

	}

}
