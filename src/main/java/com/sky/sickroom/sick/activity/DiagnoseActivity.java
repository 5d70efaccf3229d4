/*
 * A two-pane picker for a diagnosis. The left ListBox shows illness departments, loaded once in
 * onCreate. Tapping a department stores its key in AppStore and in the "user" preferences, then
 * reloads the right ListBox with that department's illness sorts. Tapping a right-hand item writes
 * its name, illness key and sort key to AppStore and pops the screen; DiagnoseDetailActivity later
 * reads that sort key. onDestroy clears the AppStore department key, but the copy saved in
 * preferences remains.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.dandelion.controls.OnListBoxItemClickListener;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.GetIllnessSortListSM;
import com.sky.sickroom.sick.servicemodel.IllnessDpartmentSM;
import com.sky.sickroom.sick.servicemodel.IllnessSM;
import com.sky.sickroom.sick.servicemodel.KPIllnessSortSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.DiagnoseLeftActivity;
import com.sky.sickroom.sick.sunactivity.DiagnoseRightActivity;
import com.sky.sickroom.sick.viewmodel.DiagnoseListBoxCellVM;
import com.sky.sickroom.sick.viewmodel.IllnessDpartmentVM;
import com.sky.sickroom.sick.viewmodel.IllnessNameVM;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:选择疾病部门
 */
public class DiagnoseActivity extends Activity implements OnClickListener {



	private DiagnoseListBoxCellVM cellVM;
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private ListBox left_lb, right_lb;
	/**
	 * This holds the key of the department tapped last, and it is the key passed to
	 * getIllnessSortList.
	 */
	String illnessDpartmentKey;
	private List<IllnessDpartmentVM> left_list = new ArrayList<IllnessDpartmentVM>();
	private List<IllnessNameVM> right_list = new ArrayList<IllnessNameVM>();
	private SharedPreferences preferences;
	/**
	 * A new editor is taken from preferences on each department tap.
	 */
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_diagnose);
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		findview();
		initview();

		// Departments are requested once per onCreate. left_list is never cleared, so a second
		// call would append duplicates.
		getIllnessDpartmentList();
		addlistener();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		left_lb.setOnItemClickListener(new OnListBoxItemClickListener() {

			@Override
			public void onItemClick(ListBox arg0, Object model) {
				// A tap that delivers no model is ignored.
				if (model == null)
					return;
				else {
					IllnessDpartmentVM vm = (IllnessDpartmentVM) model;
					illnessDpartmentKey = vm.keyString;
					AppStore.illnessDpartmentKey = illnessDpartmentKey;
					editor = preferences.edit();
					editor.putString("illnessDpartmentKey", illnessDpartmentKey);
					// commit writes the preference synchronously; its boolean result is not
					// checked.
					editor.commit();
					// The left rows are re-bound after the pick, and the screen stays open for the
					// right-hand choice.
					left_lb.bind();
					getIllnessSortList(illnessDpartmentKey);
				}
			}
		});

		right_lb.setOnItemClickListener(new OnListBoxItemClickListener() {

			@Override
			public void onItemClick(ListBox listBox, Object model) {
				if (model == null)
					return;
				else {
					IllnessNameVM vm = (IllnessNameVM) model;
					// All three AppStore fields are set together from one IllnessNameVM, so they
					// always describe the same item.
					AppStore.illnessName = vm.illnessName;
					AppStore.illnessKey = vm.illnessKey;
					AppStore.illnessSortKey = vm.keyString;
					// A single tap on the right list ends the picker.
					UI.pop();
				}
			}
		});
	}

	private void initview() {
		title_mid_tv.setText("诊断");
		title_right_tv.setVisibility(View.GONE);
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		left_lb = (ListBox) findViewById(R.id.diagnose_activity_lb_left);
		right_lb = (ListBox) findViewById(R.id.diagnose_activity_lb_right);
		left_lb.setCellViewTypes(DiagnoseLeftActivity.class);
		right_lb.setCellViewTypes(DiagnoseRightActivity.class);
	}

	private void getIllnessDpartmentList() {
		ServiceShell.getIllnessDpartmentList(new DataCallback<IllnessSM>() {

			@Override
			public void run(ServiceContext context, IllnessSM data) {
				// Unlike the sort-list callback, an empty returnObj is not rejected here. The loop
				// adds nothing and setItems still runs with the list unchanged.
				if (!context.isSucceeded() || data == null || data.code != 200) {
					return;
				} else
					for (IllnessDpartmentSM lsmodel : data.returnObj) {
						IllnessDpartmentVM lvmodel = new IllnessDpartmentVM();
						lvmodel.dpartmentName = lsmodel.dpartmentName;
						lvmodel.keyString = lsmodel.keyString;
						left_list.add(lvmodel);
					}
				left_lb.setItems(left_list);

			}
		});
	}

	private void getIllnessSortList(String illnessDpartmentKey) {
		// The last department's illnesses go at once, also when this one has none or fails.
		right_list.clear();
		right_lb.setItems(right_list);
		ServiceShell.getIllnessSortList(illnessDpartmentKey,
				new DataCallback<GetIllnessSortListSM>() {
					@Override
					public void run(ServiceContext context,
							GetIllnessSortListSM data) {
						// On any of these failures the right box stays empty, because it was
						// already cleared before the request.
						if (!context.isSucceeded() || data == null
								|| data.code != 200 || data.returnObj.size() <= 0)
							return;
						else {
							// a reply replaces the list, so two departments' replies don't mix
							right_list.clear();
							// Each sort's illnessSortName becomes the displayed illnessName, and
							// its illness, sort and department keys are copied alongside it.
							for (KPIllnessSortSM illmodel : data.returnObj) {
								IllnessNameVM illvmodel = new IllnessNameVM();
								illvmodel.illnessName = illmodel.illnessSortName;
								illvmodel.illnessKey = illmodel.illnessKey;
								illvmodel.keyString = illmodel.keyString;
								illvmodel.dpartmentKey = illmodel.dpartmentKey;
								right_list.add(illvmodel);
							}
							right_lb.setItems(right_list);
						}
					}
				});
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

	@Override
	protected void onDestroy() {
		// The key is reset to an empty string, not null, when this screen is destroyed.
		AppStore.illnessDpartmentKey = "";
		super.onDestroy();
	}

}
