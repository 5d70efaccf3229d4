/*
 * Shows the detailed illness names for AppStore.illnessSortKey, the sort picked on
 * DiagnoseActivity's right list. The key is read once, in onCreate. Tapping a name stores it in
 * AppStore.illnessNamedetail, sets AppStore.resume to false and pops back, so the choice reaches
 * other screens only through AppStore.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.dandelion.controls.OnListBoxItemClickListener;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.GetIllnessListSM;
import com.sky.sickroom.sick.servicemodel.IllnessNameSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.DiagnoseRightActivity;
import com.sky.sickroom.sick.viewmodel.IllnessNameVM;

import java.util.ArrayList;

/**
 * @description: 疾病和细分病名称
 */
public class DiagnoseDetailActivity extends Activity implements
		OnListBoxItemClickListener, OnClickListener {

	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ListBox detail_lb;
	private LinearLayout title_layout;
	private ArrayList<IllnessNameVM> list = new ArrayList<IllnessNameVM>();
	private IllnessNameVM model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_ddetail);
		init();
		getIllnessList(AppStore.illnessSortKey);
	}

	private void init() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		detail_lb = (ListBox) findViewById(R.id.detail_lb);
		title_mid_tv.setText("诊断细分");
		title_right_tv.setText("确定");
		// INVISIBLE, unlike GONE, keeps the right title's space in the layout while hiding its
		// "确定" text.
		title_right_tv.setVisibility(View.INVISIBLE);
		// Rows reuse DiagnoseRightActivity, the same cell type as DiagnoseActivity's right list,
		// since both lists hold IllnessNameVM.
		detail_lb.setCellViewTypes(DiagnoseRightActivity.class);
		title_layout.setOnClickListener(this);
		detail_lb.setOnItemClickListener(this);
	}

	private void getIllnessList(String key) {
		// The list is cleared first, but on a failed, non-200 or empty reply setItems is not
		// called, so the box shows nothing.
		list.clear();
		ServiceShell.getIllnessList(key, new DataCallback<GetIllnessListSM>() {
			@Override
			public void run(ServiceContext context, GetIllnessListSM data) {
				if (!context.isSucceeded() || data == null || data.code != 200
						|| data.returnObj.size() <= 0)
					return;
				else {
					for (IllnessNameSM model : data.returnObj) {
						IllnessNameVM vmodel = new IllnessNameVM();
						// Only the name is copied; the other IllnessNameVM fields stay unset, so a
						// tap can pass on nothing but the name.
						vmodel.illnessName = model.illnessName;
						list.add(vmodel);
					}
					detail_lb.setItems(list);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-entering in onResume matches the other screens, so UI.enter runs each time this one
		// returns to the front.
		UI.enter(this);
	}

	@Override
	public void onItemClick(ListBox listBox, Object model) {
		// A null model is ignored, and the screen stays open.
		if (model == null)
			return;
		else {
			this.model = (IllnessNameVM) model;
			AppStore.illnessNamedetail = this.model.illnessName;
			// Both AppStore writes are made before pop, so they are already in place when the
			// earlier screen shows again.
			AppStore.resume = false;
			UI.pop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;

		default:
			break;
		}
	}

}
