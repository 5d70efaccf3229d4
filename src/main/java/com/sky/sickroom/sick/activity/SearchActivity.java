/*
 * Lets the user search for doctors within the department in AppStore.departmentKey and open one of
 * them. Pressing Enter in search_et hides the soft keyboard, strips spaces from the text and sends
 * it to ServiceShell. The callback turns each returned YUsersSM into a YUsersVM, collects them in
 * the shared list and hands that list to result_lb. Tapping a result writes the doctor's name and
 * key into AppStore, then pushes DoctorMainInfoActivity.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.sky.sickroom.sick.servicemodel.GetYUsersListByDepartmentKeySM;
import com.sky.sickroom.sick.servicemodel.YUsersSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.MyRoomRightActivity;
import com.sky.sickroom.sick.viewmodel.YUsersVM;

import java.util.ArrayList;

//搜索医生页面
public class SearchActivity extends Activity implements View.OnKeyListener,android.view.View.OnClickListener,OnListBoxItemClickListener{
	private LinearLayout title_layout;
	private TextView title_mid_tv,title_right_tv,title_left_tv;
	private ImageView title_img;
	private EditText search_et;
	private ListBox result_lb;
	/**
	 * Reused by every search: it is emptied when a request is sent and filled in that request's
	 * callback.
	 */
	private ArrayList<YUsersVM> list=new ArrayList<YUsersVM>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_search);
		
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		title_layout.setOnClickListener(this);
		
		search_et=(EditText) findViewById(R.id.search_et);
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		
		title_mid_tv.setText("搜索");
		title_left_tv.setText("返回");
		title_right_tv.setVisibility(View.GONE);		
		
		search_et.setOnKeyListener(this);
		
		result_lb=(ListBox) findViewById(R.id.result_lb);
		// Set once here, before any items are given to result_lb.
		result_lb.setCellViewTypes(MyRoomRightActivity.class);
		result_lb.setOnItemClickListener(this);
	}
	
    /**
     * 搜索医生
     */
    private void searchONDepartmentKYUsersList(String searchStr ){
    	// Emptied before the request; when a response has no users, setItems is not called again,
    	// so result_lb is not handed a new list.
    	list.clear();
    	ServiceShell.searchONDepartmentKYUsersList(AppStore.departmentKey, searchStr,new DataCallback<GetYUsersListByDepartmentKeySM>() {
    		public void run(ServiceContext context, GetYUsersListByDepartmentKeySM obj) {
    			// A failed call does nothing visible; a successful call with a null or empty
    			// returnObj shows a toast instead.
    			if(context.isSucceeded()){    				
    				if(obj != null && obj.returnObj.size() > 0){
    					for(YUsersSM sm : obj.returnObj){
    						YUsersVM vm = new YUsersVM();						
    						vm.keyString=sm.keyString;						
    						vm.headImgUrl=sm.headImgUrl;
    						vm.yName=sm.yName;
    						vm.jobTitle=sm.jobTitle;
    						vm.hospitalName=sm.hospitalName;
    						vm.departmentName=sm.departmentName;						
    						vm.haveTicket=sm.haveTicket;
    						// The service model spells RecommendLevel and BeGoodAt with capitals,
    						// unlike the other copied fields.
    						vm.recommendLevel=sm.RecommendLevel;
    						vm.beGoodAt=sm.BeGoodAt;
                      	    list.add(vm);				
    					}
    					result_lb.setItems(list);
    				}
    				else{
    					UI.showToast("未获取到您需要的信息！");
    				}
    			}
    		}
    	});
    }
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter's key-down starts a search, so its key-up does not send a second request; any
		// other key returns false and is handled by the EditText as usual.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		    if (imm.isActive()) {
		        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
		    }
			// The text is trimmed and then every plain space is removed, e.g. " a b " becomes
			// "ab"; an empty result is still sent.
			searchONDepartmentKYUsersList(search_et.getText().toString().trim().replaceAll(" ", ""));
			return true;
				}
		return false;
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
	public void onItemClick(ListBox listBox, Object data) {
		// The items given to result_lb are YUsersVM, so this cast holds.
		YUsersVM vm=(YUsersVM) data;
		// AppStore is written before the push, so both values are already set when
		// DoctorMainInfoActivity is created.
		AppStore.docsm.yName=vm.yName;
		AppStore.docKey = vm.keyString;
		UI.push(DoctorMainInfoActivity.class);
	}
}
