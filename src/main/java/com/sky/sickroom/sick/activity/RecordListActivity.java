/*
 * Shows the patient's 病程记录 as a list of strings fetched from the server and reloads it on every
 * onResume. Typing a time in record_et and pressing Enter replaces the list with a single search
 * result. Both loads clear the shared list first and build a new RecordAdapter over it only on a
 * successful response. Tapping a row or the add icon opens SickRecordActivitynew, passing the
 * choice through AppStore fields (searchdate, recordstate, resume) rather than intent extras.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.RecordAdapter;
import com.sky.sickroom.sick.servicemodel.GetDiaryAllSM;
import com.sky.sickroom.sick.servicemodel.GetDiaryListSM;
import com.sky.sickroom.sick.servicemodel.ObjSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

import java.util.ArrayList;

/**
 * 病程记录列表界面
 */
public class RecordListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnKeyListener {
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private ListView srecord_lv;
	private RecordAdapter adapter;
	private EditText record_et;
	/**
	 * Backing list shared with every RecordAdapter built here; it is cleared and refilled in
	 * place, so notifyDataSetChanged on the old adapter empties the shown rows.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 软键盘弹出时平移窗口
		UI.enter(this);

		
		setContentView(R.layout.activity_recordlist);
		findview();
		initview();
		addlistener();
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_right_iv);
		
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		srecord_lv = (ListView) findViewById(R.id.srecord_lv);
		record_et = (EditText) findViewById(R.id.record_et);
	}

	private void initview() {
		title_mid_tv.setText("病程记录");
		title_right_tv.setVisibility(View.GONE);
		// The right-hand image becomes the add icon; a click on it is handled in onClick as a new
		// record.
		title_img.setImageResource(R.drawable.add_change);

	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_img.setOnClickListener(this);
		srecord_lv.setOnItemClickListener(this);
		record_et.setOnKeyListener(this);
	}
	
	// 获取诊疗记录列表
	private void getDiaryList() {
		// Cleared before the request, so a failed or empty response leaves no old entries behind;
		// a shown list is told at once.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		ServiceShell.getDiaryList(AppStore.hkey,
				new DataCallback<GetDiaryListSM>() {

					@Override
					public void run(ServiceContext context, GetDiaryListSM data) {
						// A failed call, null data, a code other than 200 or an empty returnObj
						// returns early, leaving the list empty as cleared above.
						if (!context.isSucceeded() || data == null
								|| data.code != 200 || data.returnObj.size()<= 0) {
							return;
						}
						for (ObjSM item : data.returnObj) {
							list.add(item.obj);
						}
						// A fresh adapter over the same list is set each time, which also covers
						// the first load when adapter is still null; e.g. three ObjSM items give
						// three rows, each holding its item's obj string.
						adapter = new RecordAdapter(list,RecordListActivity.this.getApplicationContext());
						srecord_lv.setAdapter(adapter);
					}
				});
	}
	
	// 按记录时间查找诊疗记录
	private void getDiaryAll(String recordTime) {
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			ServiceShell.getDiaryAll(AppStore.hkey, recordTime,new DataCallback<GetDiaryAllSM>() {
				@Override
				public void run(ServiceContext context, GetDiaryAllSM data) {
					if (!context.isSucceeded() || data.code != 200) {
						return;
					}
					// Success with a non-null returnObj adds one row holding the typed text with
					// all spaces removed, the same string passed in as recordTime; the content of
					// returnObj is not read here. A null returnObj shows the not-found toast and
					// leaves the list empty.
					if (data.returnObj!=null) {
						list.add(record_et.getText().toString().trim()
								.replaceAll(" ", ""));
						
						// as in getDiaryList, also when no load has built an adapter yet
						adapter = new RecordAdapter(list,RecordListActivity.this.getApplicationContext());
						srecord_lv.setAdapter(adapter);
						
					}else {
						UI.showToast("未查找到相关记录");
					}	
				}
			});
	}	
		
	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		// Also runs right after onCreate, so this is the one place the full list is loaded, and it
		// refreshes each time the screen comes back to the front.
		getDiaryList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		case R.id.sick_title_right_iv:
			// 新增诊疗记录
			AppStore.medicineStrList.clear();
			AppStore.imgStrList.clear();
			AppStore.medcine = "";
			AppStore.imgStr = "";
			AppStore.illnessDpartmentKey = "";
			AppStore.recordstate = "newrecord";// 疾病记录状态：新建
			AppStore.illnessName = "";
			AppStore.otherDisease = "";
			AppStore.illnessNamedetail = "";
			AppStore.resume = true;
			AppStore.searchdate = "";
			UI.push(SickRecordActivitynew.class);
			break;
		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped entry is handed to the record screen through AppStore.searchdate; a 新增 left
		// unsaved must not make it reload empty controls or drop its lists.
		AppStore.searchdate = list.get(position);
		AppStore.resume = false;
		AppStore.recordstate = "";
		UI.push(SickRecordActivitynew.class);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag=false;
		// Only the ACTION_DOWN of Enter searches, so one key press runs one query; returning true
		// consumes it, and any other key returns false and is handled normally by the EditText.
		if (keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN) {
			InputMethodManager manager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//隐藏软键盘
			}
			String recordTime = record_et.getText().toString().trim().replaceAll(" ", "");
			getDiaryAll(recordTime);
			flag=true;
		}
		return flag;
	}		
}
