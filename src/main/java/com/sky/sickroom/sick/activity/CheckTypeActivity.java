/*
 * Loads the check-sheet categories from the server into a ListBox and lets the user pick one. Each
 * pick is written to AppStore.checkname and AppStore.typeKeyString for other screens to read.
 * Tapping the title's left area or the right "确定" text pops the screen. Nothing is returned to the
 * caller directly, so the last pick stored in AppStore is the result.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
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
import com.sky.sickroom.sick.servicemodel.CheckSM;
import com.sky.sickroom.sick.servicemodel.GetCheckListSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.JianchadanLeibieActivity;
import com.sky.sickroom.sick.viewmodel.JianchadanLeibieListBoxCellVM;

import java.util.ArrayList;
import java.util.List;

public class CheckTypeActivity extends Activity implements OnClickListener,
		OnListBoxItemClickListener {

	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private ListBox jianchadanleibieListBox;
	/**
	 * A single vm field is reused both while building rows and to hold the row last clicked.
	 */
	private JianchadanLeibieListBoxCellVM vm;
	private List<JianchadanLeibieListBoxCellVM> list = new ArrayList<JianchadanLeibieListBoxCellVM>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_check_type);
		findview();
		initview();
		initdata();
		addlistener();

		// The list is fetched after the listeners are attached, once per onCreate.
		initListboxData();
	}

	private void initListboxData() {
		// The backing list is emptied before the request, but the box only receives it again on a
		// successful reply.
		list.clear();

		ServiceShell.getCheckList(new DataCallback<GetCheckListSM>() {
			@Override
			public void run(ServiceContext context, GetCheckListSM data) {
				// A failed call, null data, a non-200 code or an empty result all return without
				// calling setItems, so the box keeps whatever it showed before (nothing on first
				// load).
				if (!context.isSucceeded() || data == null || data.code != 200
						|| data.returnObj.size() <= 0) {
					return;
				} else
					for (CheckSM checkSM : data.returnObj) {
						vm = new JianchadanLeibieListBoxCellVM();
						vm.checkname = checkSM.checkName;
						vm.keyString = checkSM.keyString;
						list.add(vm);
					}
				jianchadanleibieListBox.setItems(list);

			}
		});
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		jianchadanleibieListBox.setOnItemClickListener(this);
	}

	private void initdata() {

	}

	private void initview() {
		title_mid_tv.setText("检查单类别");
		title_right_tv.setText("确定");
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		jianchadanleibieListBox = (ListBox) findViewById(R.id.jianchadanleibieListBox);
		// Rows in this box are rendered with JianchadanLeibieActivity as the cell view type.
		jianchadanleibieListBox
				.setCellViewTypes(JianchadanLeibieActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		// The confirm text only pops the screen, because the selection was already stored in
		// AppStore when the row was tapped.
		case R.id.sick_title_right_tv:
			UI.pop();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(ListBox listBox, Object model) {
		// The cast holds because only JianchadanLeibieListBoxCellVM objects are added to the list.
		vm = (JianchadanLeibieListBoxCellVM) model;
		AppStore.checkname = vm.checkname;
		AppStore.typeKeyString = vm.keyString;
		// The rows are re-bound after every tap and the screen stays open, so the user can tap
		// again and the last tap overwrites AppStore.
		jianchadanleibieListBox.bind();
	}
}
