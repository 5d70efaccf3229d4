/*
 * Lets the user pick a hospital in the city stored in AppStore.cityKey, with AppStore.cityName as
 * the title. Two list boxes share the screen: hospital_lb shows the full list grouped by key,
 * loaded once in onCreate, and search_hospital_lb shows flat search results. Each text change
 * picks which box is visible from the space-stripped text, and non-empty text sends a search.
 * Tapping a hospital in either box stores its key and name in AppStore and pushes
 * SelectRoomActivity.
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
import com.sky.sickroom.sick.servicemodel.AllKPHospitalSM;
import com.sky.sickroom.sick.servicemodel.HospitalInfoSM;
import com.sky.sickroom.sick.servicemodel.KPHospitalSM;
import com.sky.sickroom.sick.servicemodel.SearchHospitalSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.HospitalContentActivity;
import com.sky.sickroom.sick.viewmodel.HospitalContentCellVM;
import com.sky.sickroom.sick.viewmodel.HospitalItemListBoxCellVM;
import com.sky.sickroom.sick.viewmodel.HospitalLetterCellVM;
import com.sky.sickroom.sick.viewmodel.HospitalListBoxCellVM;

import java.util.ArrayList;

public class SelectHospitalActivity extends Activity implements android.view.View.OnClickListener, TextWatcher, OnListBoxItemClickListener{
	private LinearLayout title_layout;
	private ImageView title_img;			
	private TextView title_mid_tv,title_right_tv,title_left_tv;
	private EditText editText1;
	/**
	 * Filled only by getKPHospitalList, which runs once from onCreate and does not clear it first.
	 */
	private ArrayList<HospitalListBoxCellVM> list_main=new ArrayList<HospitalListBoxCellVM>();
	private ArrayList<HospitalContentCellVM> content_list=new ArrayList<HospitalContentCellVM>();
	private ArrayList<HospitalLetterCellVM> letter_list=new ArrayList<HospitalLetterCellVM>();
	private HospitalContentCellVM content_vm;
	private HospitalLetterCellVM title_vm;
	private ListBox hospital_lb,search_hospital_lb;
	/**
	 * Flat search results shown in search_hospital_lb, replaced by each successful search
	 * response.
	 */
	private ArrayList<HospitalItemListBoxCellVM> searchList=new ArrayList<HospitalItemListBoxCellVM>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		// With ADJUST_PAN the window pans instead of resizing when the soft keyboard opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_select_hospital);
		findview();
		initview();
		addlistener();
		// SelectCityActivity sets AppStore.cityKey before it reports the click that leads here.
		getKPHospitalList(AppStore.cityKey);
	}
	/**
	 * 实现监听
	 */
	private void addlistener() {		
		title_layout.setOnClickListener(this);
		// Clicks in the grouped list are handled by this anonymous listener; clicks in the search
		// list go to the activity's own onItemClick.
		hospital_lb.setOnItemClickListener(new OnListBoxItemClickListener() {
			@Override
			public void onItemClick(ListBox listBox, Object data) {
				HospitalItemListBoxCellVM vm = (HospitalItemListBoxCellVM) data;
			    AppStore.hospitalKey = vm.keyString;
			    AppStore.hospitalName = vm.name;
			    UI.push(SelectRoomActivity.class);
			}
		});
		search_hospital_lb.setOnItemClickListener(this);
	}	
	/**
	 * 初始化控件
	 */
	private void initview() {
		title_mid_tv.setText(AppStore.cityName);
		title_right_tv.setVisibility(View.GONE);
	}
	/**
	 * 控件 
	 */
	private void findview() {
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		hospital_lb = (ListBox) findViewById(R.id.select_hospital_lb);		
		editText1=(EditText) findViewById(R.id.editText1);
		editText1.addTextChangedListener(this);
		search_hospital_lb=(ListBox) findViewById(R.id.search_hospital_lb);
		// The search list's cell view types are set once here, while hospital_lb gets the same
		// class in getKPHospitalList.
		search_hospital_lb.setCellViewTypes(HospitalContentActivity.class);
	}
	/**
	 * 调用获取医院列表接口
	 */
	private void getKPHospitalList(String cityKey) {
		hospital_lb.setCellViewTypes(HospitalContentActivity.class);
		ServiceShell.getKPHospitalList(cityKey, new DataCallback<AllKPHospitalSM>() {
			@Override
			public void run(ServiceContext context, AllKPHospitalSM data) {
				// Both transport success and a code of 200 are needed; otherwise the list box is
				// left empty.
				if(context.isSucceeded()&&data.code==200){
					if(data.returnObj.size()>0){
						for(KPHospitalSM sm : data.returnObj){
							HospitalListBoxCellVM vm = new HospitalListBoxCellVM();
							vm.key=sm.key;
							// A group with no hospitals is left out of list_main.
							if(sm.value.size()>0){
								for(HospitalInfoSM sm2:sm.value){
									HospitalItemListBoxCellVM hvm = new HospitalItemListBoxCellVM();
									// Grouped items carry cityName; search results fill only name
									// and keyString.
									hvm.cityName=sm2.cityName;
									hvm.keyString=sm2.keyString;
									hvm.name=sm2.name;
									vm.hospitalList.add(hvm);
								}
								list_main.add(vm);			
							}
						}			
						hospital_lb.setItems(list_main);				
					}
				}
			}
		});		
	}
	/**
	 * 查询某一城市的医院列表
	 * @param searchStr 搜索改域的关键字
	 */
	private void searchHospitalList(String searchStr) {
		// Every non-empty text change sends one request; each response that is taken replaces
		// this shared list, so overlapping responses don't mix.
		ServiceShell.searchHospitalList(searchStr, AppStore.cityKey, new DataCallback<SearchHospitalSM>() {
			@Override
			public void run(ServiceContext context, SearchHospitalSM data) {
				if(context.isSucceeded()&&data.code==200){
					// Cleared only inside a successful callback, so a failed request leaves the
					// earlier results on screen.
					searchList.clear();
					if(data != null && data.returnObj.size()>0){
						for(HospitalInfoSM sm : data.returnObj){
							HospitalItemListBoxCellVM vm=new HospitalItemListBoxCellVM();
							vm.name=sm.name;
							vm.keyString=sm.keyString;
							searchList.add(vm);
						}			
						search_hospital_lb.setItems(searchList);
					}
					else{
						// Shown when the search succeeded but matched no hospital.
						UI.showToast("未查询到医院信息！");
					}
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
		default:
			break;
		}
	}	
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The decision uses trimmed, space-stripped text, e.g. "  " counts as empty and shows the
		// grouped list without a request, while "a b" sends "ab".
		if(editText1.getText().toString().trim().replaceAll(" ", "").equals("")){
			search_hospital_lb.setVisibility(View.GONE);
			hospital_lb.setVisibility(View.VISIBLE);
		}
		else{
			search_hospital_lb.setVisibility(View.VISIBLE);
			hospital_lb.setVisibility(View.GONE);
			searchHospitalList(editText1.getText().toString().trim().replaceAll(" ", ""));
		}
	}
	@Override
	public void onItemClick(ListBox listBox, Object data) {
		// Only search_hospital_lb is dispatched here; any other box that calls in is ignored.
		switch (listBox.getId()) {
		case R.id.search_hospital_lb:
			// Sets the same AppStore fields as a click in the grouped list, so SelectRoomActivity
			// receives the same values from either list.
			HospitalItemListBoxCellVM vm = (HospitalItemListBoxCellVM) data;
		    AppStore.hospitalKey = vm.keyString;
		    AppStore.hospitalName = vm.name;
		    UI.push(SelectRoomActivity.class);
			break;
		default:
			break;
		}
	}
}
