/*
 * Shows a doctor card from a YUsersVM. init inflates my_room_right_item, then caches the rating
 * bar, a circular size-limited image frame and the text views. bind fills in the rating, photo,
 * name, title, hospital, vote count and specialty.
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
import com.sky.sickroom.sick.viewmodel.YUsersVM;

public class MyRoomRightActivity extends FrameLayout implements IView  {

	private YUsersVM model;
	private ImageFrame headImg_if;
	private TextView yname_tv,job_tv,hospitalName_tv,haveTicket_tv,doctor_tv_good;

	public MyRoomRightActivity(Context context) {
		super(context);
		init();

	}
	private void init() {
		// Loading the layout before the lookups is required; otherwise findViewById finds no
		// children and every cached field is null.
		ViewExtensions.loadLayout(this, R.layout.my_room_right_item);
		ratingbarId=(RatingBar) findViewById(R.id.ratingbarId);
		headImg_if=(ImageFrame) findViewById(R.id.headImg_if);
		headImg_if.setShape(ImageFrame.Shape.Circle);
		headImg_if.getSource().setLimitSize(1024000);
		yname_tv=(TextView) findViewById(R.id.yname_tv);
		job_tv=(TextView) findViewById(R.id.job_tv);
		hospitalName_tv=(TextView) findViewById(R.id.hospitalName_tv);
		haveTicket_tv=(TextView) findViewById(R.id.haveTicket_tv);
		doctor_tv_good=(TextView) findViewById(R.id.doctor_tv_good);



	}

	/**
	 * Has no access modifier, so it is package-private and reachable from other classes in this
	 * package, unlike the private views above.
	 */
	RatingBar ratingbarId;
	@Override
	public void bind(Object object) {
		model=(YUsersVM)object;
		ratingbarId.setRating(model.recommendLevel);
		headImg_if.getSource().setImageUrl(model.headImgUrl, "");
		yname_tv.setText(model.yName);
		job_tv.setText(model.jobTitle);
		hospitalName_tv.setText(model.hospitalName);
		haveTicket_tv.setText("得票数："+model.haveTicket);
		doctor_tv_good.setText("擅长："+model.beGoodAt);

	}


}
