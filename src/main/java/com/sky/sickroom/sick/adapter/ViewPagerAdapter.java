/*
 * Pages through home-screen advertisement views. A click on page i stores the i-th advertisement
 * in AppStore and opens GongYiDetailActivity.
 */
package com.sky.sickroom.sick.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.activity.GongYiDetailActivity;
import com.sky.sickroom.sick.servicemodel.PAdvertisementSM;
import com.sky.sickroom.sick.state.AppStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播数据源类：一页一个广告图，点击打开广告详情
 */
public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * Indexed in step with list: page i's click reads list.get(i), so list must be at least as
	 * long.
	 */
	List<View> pagers;
	ArrayList<PAdvertisementSM> list;

	public ViewPagerAdapter(List<View> pagers, ArrayList<PAdvertisementSM> list) {
		this.pagers = pagers;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The page count comes from pagers alone.
		return pagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = pagers.get(position);
		// The listener is set on each instantiation; position is captured, so the page opens its
		// own advertisement.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// GongYiDetailActivity shows AppStore.padver while vpToGY is set
				AppStore.padver = list.get(position);
				AppStore.vpToGY = true;
				UI.push(GongYiDetailActivity.class);
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets the same view be added again when the page comes back.
		container.removeView((View) object);
	}
}
