/*
 * Lets the user pick a city, then moves on to hospital selection. On creation it loads every city
 * from ServiceShell.getCityList as groups keyed by a letter and shows them in city_lb. The SideBar
 * scrolls city_lb to the touched letter's group, but its listener is only attached once loaded
 * data arrives. Pressing Enter in searchcity_et replaces the list with search results, and
 * emptying the field reloads the full list. Tapping a city stores its key and name in AppStore,
 * reports the click to the service and, once that succeeds, pushes SelectHospitalActivity.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.servicemodel.AllCitySM;
import com.sky.sickroom.sick.servicemodel.CityInfoSM;
import com.sky.sickroom.sick.servicemodel.CityMVListSM;
import com.sky.sickroom.sick.servicemodel.CitySM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.CityContentActivity;
import com.sky.sickroom.sick.view.SideBar;
import com.sky.sickroom.sick.viewmodel.CityContentCellVM;
import com.sky.sickroom.sick.viewmodel.CityItemListBoxCellVM;
import com.sky.sickroom.sick.viewmodel.CityLetterCellVM;
import com.sky.sickroom.sick.viewmodel.CityListBoxCellVM;

import java.util.ArrayList;

public class SelectCityActivity extends Activity implements android.view.View.OnClickListener,SideBar.OnTouchingLetterChangedListener, View.OnKeyListener, TextWatcher{
	private LinearLayout title_layout;
	private ImageView title_img;			
	private TextView title_mid_tv,title_right_tv,title_left_tv,dialog;
	/**
	 * Shared by the full load and by search: each clears it before its request and fills it in its
	 * callback, and city_lb is given this same list.
	 */
	private ArrayList<CityListBoxCellVM> list_main=new ArrayList<CityListBoxCellVM>();
	private ArrayList<CityContentCellVM> content_list=new ArrayList<CityContentCellVM>();
	private ArrayList<CityLetterCellVM> letter_list=new ArrayList<CityLetterCellVM>();
	private CityContentCellVM content_vm;
	private CityLetterCellVM letter_vm; 
	private ListBox city_lb;
	private SideBar sideBar;
	private EditText searchcity_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With ADJUST_PAN the window pans instead of resizing when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		UI.enter(this);
		setContentView(R.layout.activity_select_city);		
		// The order matters: findview fetches the views the later steps use, initview fetches
		// sideBar, and initListBoxData needs both city_lb and sideBar.
		findview();
		initview();
		addlistener();
		initListBoxData();
	}
	/**
	 * 实现监听
	 */
	private void addlistener() {		
		title_layout.setOnClickListener(this);
		city_lb.setOnItemClickListener(new OnListBoxItemClickListener() {
			@Override
			public void onItemClick(ListBox listBox, Object data) {
				if(data != null){
					// AppStore is written before the click is reported, so these values stay set
					// even when that request fails and no screen is pushed.
					CityItemListBoxCellVM cvm = (CityItemListBoxCellVM) data;
					AppStore.cityKey = cvm.keyString;
					AppStore.cityName = cvm.cityName;
					clickCity(cvm.keyString);
				}
			}
		});
	}
	/**
	 * 初始化控件
	 */
	private void initview() {
		title_mid_tv.setText("选择城市");
		title_right_tv.setVisibility(View.GONE);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// No letter listener until data arrives, so touching the side bar before then does
		// nothing.
		sideBar.setOnTouchingLetterChangedListener(null);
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
		city_lb = (ListBox) findViewById(R.id.select_city_lb);		
		searchcity_et = (EditText) findViewById(R.id.searchcity_et);	
		searchcity_et.setOnKeyListener(this);
		searchcity_et.addTextChangedListener(this);
	}
	/**
	 * 调用获取城市列表接口
	 */
	private void initListBoxData() {
		list_main.clear();
		city_lb.setCellViewTypes(CityContentActivity.class);
		ServiceShell.getCityList(new DataCallback<AllCitySM>() {
			@Override
			public void run(ServiceContext context, AllCitySM data) {
				// Both transport success and a code of 200 are needed; otherwise list_main stays
				// cleared and city_lb is left as it was.
				if(context.isSucceeded()&&data.code==200){
					if(data.returnObj.size()>0){
						for(CitySM sm : data.returnObj){
							CityListBoxCellVM vm = new CityListBoxCellVM();
							vm.key=sm.key;
							// A group with no cities is dropped, so its letter has no section to
							// scroll to.
							if(sm.value.size()>0){
								for(CityInfoSM sm2:sm.value){
									CityItemListBoxCellVM cvm = new CityItemListBoxCellVM();
									cvm.cityName=sm2.cityName;
									cvm.keyString=sm2.keyString;
									vm.cityList.add(cvm);
								}
								list_main.add(vm);			
							}
						}			
						city_lb.setItems(list_main);	
						// Attaches this activity as the letter listener only when at least one
						// group was kept.
						if(list_main.size() != 0){
							sideBar.setOnTouchingLetterChangedListener(SelectCityActivity.this);
						}
					}
				}
			}
		});		
	}
	/**
	 * 点击某个城市调此接口，记录该用户点击的城市
	 */
	private void clickCity(String keyString) {
		ServiceShell.clickCity(keyString,new DataCallback<AddBMISM>() {
			@Override
			public void run(ServiceContext context, AddBMISM data) {
				if(context.isSucceeded()&&data.code==200){
					// The hospital screen opens only after the service confirms the click with a
					// code of 200.
					UI.push(SelectHospitalActivity.class);
				}
				
			}
		});
	}
	/**
	 * 搜索相关城市
	 * @param searchStr 城市名称
	 */
	private void searchCityList(String searchStr){
		list_main.clear();
		ServiceShell.searchCityList(searchStr, new DataCallback<CityMVListSM>() {
			@Override
			public void run(ServiceContext context, CityMVListSM data) {
				if(context.isSucceeded()&&data.code==200){
					if(data.returnObj.size()>0){
						for(CityInfoSM sm : data.returnObj){
							// Each match becomes its own one-city group, e.g. three matches give
							// three groups.
							CityListBoxCellVM vm = new CityListBoxCellVM();
							CityItemListBoxCellVM cvm = new CityItemListBoxCellVM();
							cvm.cityName=sm.cityName;
							cvm.keyString=sm.keyString;
							vm.cityList.add(cvm);
							
							list_main.add(vm);							
						}			
						city_lb.setItems(list_main);
						// With fewer than 15 result groups the letter listener is removed; with 15
						// or more, any listener attached by an earlier full load stays on.
						if(list_main.size() < 15){
							sideBar.setOnTouchingLetterChangedListener(null);
						}
					}
					else{
						// Shown only when the call succeeded with code 200 but matched no city.
						UI.showToast("未查询到城市信息！");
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
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter's key-down triggers, so one press sends one search; any other key returns
		// false and reaches the EditText.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.e("hu", "onKey");
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		    if (imm.isActive()) {
		        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		    }
		   
			// Trimmed, then every plain space removed, e.g. " a b " becomes "ab".
			searchCityList(searchcity_et.getText().toString().trim().replaceAll(" ", ""));
			return true;
				}
		return false;
	}
	@Override
	public void onTouchingLetterChanged(String s) {
		System.out.println(s);
		// Scrolls to each group whose key equals the touched letter; search groups have no key.
		// When nothing matches, the list stays where it is.
		for(Object listItem : city_lb.getItems()) {
			CityListBoxCellVM tempListItem = (CityListBoxCellVM) listItem;
			// s is compared against key, so a group whose key is null never matches.
			if(s.equals(tempListItem.key)){
				city_lb.scrollToSection(tempListItem);
			}  
		}
	}
	//文本改变之后
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	//文本改变之前
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	//文本改变时
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, but only a field that is exactly empty reloads the full list; text
		// made only of spaces does not.
		if(searchcity_et.getText().toString().equals("")){
			initListBoxData();
		}
	}
}
