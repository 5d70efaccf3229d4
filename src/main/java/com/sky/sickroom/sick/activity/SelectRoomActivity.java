/*
 * Shows the departments of the hospital held in AppStore and lets the user narrow them by typing
 * or open one. onCreate binds the views, sets the title and attaches listeners, then requests the
 * full department list; each edit in the search field sends a search request instead. Both request
 * callbacks turn the service rows into DepartmentInfoVM objects in the shared list_main and hand
 * that list to the ListBox. Tapping a row stores that department's key and name in AppStore and
 * pushes MyRoomMainActivity.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.dandelion.controls.OnListBoxItemClickListener;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.DepartmentInfoSM;
import com.sky.sickroom.sick.servicemodel.DepartmentSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.RoomContentActivity;
import com.sky.sickroom.sick.viewmodel.DepartmentInfoVM;
import com.sky.sickroom.sick.viewmodel.RoomContentCellVM;
import com.sky.sickroom.sick.viewmodel.RoomLetterCellVM;

import java.util.ArrayList;

/**
 * 所在科室
 */
public class SelectRoomActivity extends Activity implements View.OnClickListener,
		TextWatcher {
	private TextView title_mid_tv, title_right_tv, title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private EditText editText2;
	private ListBox room_lb;
	private ArrayList<DepartmentInfoVM> list_main = new ArrayList<DepartmentInfoVM>();
	private ArrayList<RoomContentCellVM> content_list = new ArrayList<RoomContentCellVM>();
	private ArrayList<RoomLetterCellVM> letter_list = new ArrayList<RoomLetterCellVM>();
	private RoomContentCellVM content_vm;
	private RoomLetterCellVM title_vm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		// Pan mode moves the window instead of resizing it when the keyboard opens, so the focused
		// search field stays visible while the layout keeps its size.
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
					);
		this.setContentView(R.layout.activity_select_room);
		// findview must run first, because initview, addlistener and getDepartmentList all use the
		// fields it assigns.
		findview();
		initview();
		addlistener();
		getDepartmentList(AppStore.hospitalKey);

	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		room_lb.setOnItemClickListener(new OnListBoxItemClickListener() {
			@Override
			public void onItemClick(ListBox listBox, Object model) {
				// A null model does nothing: nothing is stored and nothing is pushed.
				if (model == null)
					return;
				DepartmentInfoVM vm = (DepartmentInfoVM) model;
				// UI.push receives only a class and no extras, so the chosen department's key and
				// name are written to AppStore before the push.
				AppStore.departmentKey = vm.keyString;
				AppStore.departmentname = vm.name;
				UI.push(MyRoomMainActivity.class);
			}
		});

	}

	private void initview() {
		this.title_mid_tv.setText(AppStore.hospitalName);
		this.title_right_tv.setVisibility(View.GONE);

	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		room_lb = (ListBox) findViewById(R.id.select_room_lb);
		editText2 = (EditText) findViewById(R.id.editText2);
		// The activity itself is the TextWatcher, so every edit to the field reaches
		// onTextChanged.
		editText2.addTextChangedListener(this);
	}

	private void getDepartmentList(String hospitalKey) {
		// The cell view type is set before any items arrive, and rows from both the full list and
		// the search use it.
		room_lb.setCellViewTypes(RoomContentActivity.class);
		ServiceShell.getDepartmentList(hospitalKey,
				new DataCallback<DepartmentSM>() {

					@Override
					public void run(ServiceContext context, DepartmentSM data) {
						// A failed call, a null body or any code other than 200 returns early and
						// leaves the shown list as it was.
						if (!context.isSucceeded() || data == null || data.code != 200) {
							return;
						}

						list_main.clear();
						// When returnObj is empty, list_main is cleared but setItems is not
						// called, and unlike the search path no message is shown.
						if (data != null && data.returnObj.size() > 0) {
							DepartmentInfoVM vm = null;
							for (DepartmentInfoSM sm : data.returnObj) {
								vm = new DepartmentInfoVM();
								vm.name = sm.name;
								vm.userNum = sm.userNum;
								vm.keyString = sm.keyString;
								// list_main, which the search also fills, is cleared when a
								// reply is taken, so overlapping replies don't mix.
								list_main.add(vm);
							}
							room_lb.setItems(list_main);
						}
					}

				});
	}

	private void searchDepartmentList(String str) {
		// Cleared when a response is taken; each response's rows then replace the list.
		ServiceShell.searchDepartmentList(AppStore.hospitalKey, str,
				new DataCallback<DepartmentSM>() {
					@Override
					public void run(ServiceContext context, DepartmentSM data) {
						if (!context.isSucceeded() || data == null || data.code != 200) {
							return;
						}

						list_main.clear();
						if (data != null && data.returnObj.size() > 0) {
							DepartmentInfoVM vm = null;
							for (DepartmentInfoSM sm : data.returnObj) {
								vm = new DepartmentInfoVM();
								vm.name = sm.name;
								vm.userNum = sm.userNum;
								vm.keyString = sm.keyString;
								list_main.add(vm);
							}
							room_lb.setItems(list_main);
						} else {
							// When the search returns no rows, a toast is shown instead of calling
							// setItems.
							UI.showToast("未查询到科室信息！");
						}
					}

				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sick_titel_left_layout:
			UI.pop();
			break;

		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field rather than the changed range given in s, start and count.
		// Trimming and then removing every space turns " ab c " into "abc"; a field cleared to
		// nothing searches with "".
		String str = editText2.getText().toString();
		String newstr = str.trim().replaceAll(" ", "");
		// One request is sent for every text change, with no delay, and each reply that passes the
		// checks replaces the list.
		searchDepartmentList(newstr);

	}

}
