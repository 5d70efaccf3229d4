/*
 * Shows a doctor summary card built from a KYUsersSM. init inflates my_doctor_left_item, makes the
 * image frame circular with a size limit, and caches the text views and rating bar. bind then
 * fills them with the head image, name, hospital, department, vote count, rating and specialty.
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

public class MyDoctorLeftActivity extends FrameLayout implements IView  {

	private KYUsersSM model;

	private ImageFrame mydoc_left_if;
	private TextView mydoc_left_yname,mydoc_left_hos,mydoc_left_dep,mydoc_left_haveticket,goodat_tv;

	private RatingBar ratingbarId;

	public MyDoctorLeftActivity(Context context) {
		super(context);
		init();
	}

	private void init() {

		// The layout must be inflated before the findViewById calls below, or they would find no
		// children and return null.
		ViewExtensions.loadLayout(this, R.layout.my_doctor_left_item);
		mydoc_left_if=(ImageFrame) findViewById(R.id.mydoc_left_if);
		mydoc_left_if.setShape(ImageFrame.Shape.Circle);
		
		mydoc_left_if.getSource().setLimitSize(1024000);
		mydoc_left_yname=(TextView) findViewById(R.id.mydoc_left_yname);
		mydoc_left_hos=(TextView) findViewById(R.id.mydoc_left_hos);
		mydoc_left_dep=(TextView) findViewById(R.id.mydoc_left_dep);
		mydoc_left_haveticket=(TextView) findViewById(R.id.mydoc_left_haveticket);
		ratingbarId=(RatingBar) findViewById(R.id.ratingbarId);
		goodat_tv=(TextView) findViewById(R.id.goodat_tv);

	}

	@Override
	public void bind(Object object) {
		// The cast requires a KYUsersSM; any other object throws ClassCastException.
		model=(KYUsersSM)object;

		mydoc_left_if.getSource().setImageUrl(model.headImgUrl, "");
		mydoc_left_yname.setText(model.yName);
		mydoc_left_hos.setText(model.hospitalName);
		mydoc_left_dep.setText(model.departmentName);
		mydoc_left_haveticket.setText("得票数： "+model.haveTicket);
		ratingbarId.setRating(model.RecommendLevel);
		goodat_tv.setText("擅长:"+model.BeGoodAt);
	}

}
