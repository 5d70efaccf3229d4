/*
 * Shows one image, a title and a text for either an advert or a sponsorship item, chosen by
 * AppStore.vpToGY. When the flag is true, the page shows AppStore.padver and then clears the flag,
 * so the next opening shows AppStore.gongYiZanZhu unless the flag is set again. Picasso loads the
 * image, with a placeholder while it loads and the launcher icon on error.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;
import com.squareup.picasso.Picasso;

/**
 * 公益赞助详情
 *
 *
 */
public class GongYiDetailActivity extends Activity implements View.OnClickListener {

	private ImageView img_gy_zz_detai;// 图片
	private TextView tv_gy_zz_title_detail;// 标题
	private TextView tv_gy_zz_content_detail;// 内容

	private TextView tv_title;
	private TextView tv_right;
	private LinearLayout llFh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gong_yi_detail);

		llFh = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		tv_title = (TextView) findViewById(R.id.sick_title_mid_tv);
		tv_right = (TextView) findViewById(R.id.sick_title_right_tv);
		tv_right.setVisibility(View.GONE);

		llFh.setOnClickListener(this);

		img_gy_zz_detai = (ImageView) findViewById(R.id.img_gy_zz_detai);
		tv_gy_zz_title_detail = (TextView) findViewById(R.id.tv_gy_zz_title_detail);
		tv_gy_zz_content_detail = (TextView) findViewById(R.id.tv_gy_zz_content_detail);
		if (AppStore.vpToGY) {
			tv_title.setText("广告详情");
			AppStore.vpToGY = false;
			Picasso.with(getApplicationContext()).load(AppStore.padver.ImgUrl).placeholder(R.drawable.zhengshu)
					.error(R.drawable.ic_launcher).into(img_gy_zz_detai);
			tv_gy_zz_title_detail.setText(AppStore.padver.AltText);
			tv_gy_zz_content_detail.setText(AppStore.padver.Text);
		} else {
			tv_title.setText(R.string.xys_title);
			Picasso.with(getApplicationContext()).load(AppStore.gongYiZanZhu.TuPian).placeholder(R.drawable.zhengshu)
					.error(R.drawable.ic_launcher).into(img_gy_zz_detai);
			tv_gy_zz_title_detail.setText(AppStore.gongYiZanZhu.ZhuTi);
			tv_gy_zz_content_detail.setText(AppStore.gongYiZanZhu.NeiRong);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * Overridden so that back only finishes this activity; the back link in the title bar also
	 * comes here through onClick.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

}
