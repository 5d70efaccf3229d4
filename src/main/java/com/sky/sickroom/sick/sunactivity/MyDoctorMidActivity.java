/*
 * Shows a doctor card with photo, name, sex and age from a KYUsersSM. init inflates
 * my_doctor_mid_item, makes the image frame circular with a size limit and caches the child views,
 * and bind writes the values into them.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dandelion.controls.ImageFrame;
import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.KYUsersSM;

public class MyDoctorMidActivity extends FrameLayout implements IView  {

	private KYUsersSM model;
	private ImageFrame mydoc_mid_if;
	private TextView mydoc_mid_yname,mydoc_mid_sex,mydoc_mid_age,mydoc_left_haveticket,goodat_tv;


	public MyDoctorMidActivity(Context context) {
		super(context);
		init();

	}

	private void init() {

		// Inflation comes first because the lookups that follow search this view's children and
		// would return null without them.
		ViewExtensions.loadLayout(this, R.layout.my_doctor_mid_item);
		mydoc_mid_if=(ImageFrame) findViewById(R.id.mydoc_mid_if);
		mydoc_mid_if.setShape(ImageFrame.Shape.Circle);
		mydoc_mid_if.getSource().setLimitSize(1024000);
		mydoc_mid_yname=(TextView) findViewById(R.id.mydoc_mid_yname);
		mydoc_mid_sex=(TextView) findViewById(R.id.mydoc_mid_sex);
		mydoc_mid_age=(TextView) findViewById(R.id.mydoc_mid_age);
		mydoc_left_haveticket=(TextView) findViewById(R.id.mydoc_left_haveticket);
		ratingbarId=(RatingBar) findViewById(R.id.ratingbarId);
		goodat_tv=(TextView) findViewById(R.id.goodat_tv);


	}


	/**
	 * Declared after init, but as an instance field it is in scope throughout the class.
	 */
	private RatingBar ratingbarId;


	@Override
	public void bind(Object object) {
		model=(KYUsersSM)object;


		mydoc_mid_if.getSource().setImageUrl(model.headImgUrl, "");
		mydoc_mid_yname.setText(model.yName);
		// Sex 0 gives the first label, and every other value, including unexpected codes, gives
		// the second.
		if (model.Sex==0)
		{
			mydoc_mid_sex.setText("男");
		}
		else
		{
			mydoc_mid_sex.setText("女");
		}
		mydoc_mid_age.setText(model.Age+"岁");

	}

}
