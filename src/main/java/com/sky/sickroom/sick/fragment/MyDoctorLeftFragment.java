/*
 * Shows the followed doctors of type "0" in a ListBox, and also lets the user search them. The
 * list loads only when the "user" preferences say the user is logged in. That load starts inside
 * findView during onCreateView, so the preferences must be read before findView runs. Each
 * successful reply fills the box and then starts the mid tab's static loader with type "1".
 * Tapping a row stores the chosen doctor in static AppStore fields and opens
 * DoctorMainInfoActivity.
 */
package com.sky.sickroom.sick.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dandelion.controls.ListBox;
import com.dandelion.controls.OnListBoxItemClickListener;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.activity.DoctorMainInfoActivity;
import com.sky.sickroom.sick.servicemodel.KYUsersSM;
import com.sky.sickroom.sick.servicemodel.MyKYUsers;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.MyDoctorLeftActivity;

import java.util.ArrayList;

public class MyDoctorLeftFragment extends Fragment{
	private ListBox box;
	private SharedPreferences preferences;
	private ArrayList<KYUsersSM> list=new ArrayList<KYUsersSM>();
	/**
	 * Copied from AppStore.hkey on every load, so it always holds the key that was current when
	 * the last request went out.
	 */
	String hkey;
	String type;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View arg0 = inflater.inflate(R.layout.my_left_doctor, null);
		// Must come before findView, because findView reads "loginstate" from these preferences to
		// decide whether to load.
		preferences=this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		findView(arg0);
		initview();
		initdata();
		addlistener();
		return arg0;
	}
	
	private void addlistener() {
		box.setOnItemClickListener(new OnListBoxItemClickListener() {
			
			@Override
			public void onItemClick(ListBox sender, Object item) {
				if(item!=null)
					
					{
					KYUsersSM doctor=(KYUsersSM)item;
					// The doctor reaches the next screen only through these static AppStore
					// fields, since UI.push is given just the class.
					AppStore.docsm=doctor;
					AppStore.docKey=doctor.keyString;
					AppStore.chattohead=doctor.headImgUrl;
					UI.push(DoctorMainInfoActivity.class);

			}
			}
		});
	}

	private void initdata() {

	}

	private void initview() {

	}

	private void findView(View arg0) {
		box=(ListBox)arg0.findViewById(R.id.my_doctor_left_box);
		box.setCellViewTypes(MyDoctorLeftActivity.class);
		// A missing key counts as false, so a user who has never logged in sees an empty box and
		// no request is sent.
		if(preferences.getBoolean("loginstate", false)){
			getMyKYUsersList("0");
		}else{
			
		}
		
	}

	/**
	 * 获取关注医生的列表
	 * @param type 0：所有医生，1：已就诊医生，2：未就诊医生
	 */
	public void getMyKYUsersList(String type){
		hkey=AppStore.hkey;
		ServiceShell.getMyKYUsersList(hkey, type, new DataCallback<MyKYUsers>() {

			@Override
			public void run(ServiceContext context, MyKYUsers data) {
				// A failed call, a null body or any code other than 200 leaves the box as it was
				// and skips the mid tab load as well.
				if(context.isSucceeded()){
					if(data!=null){
					if(data.code==200){
							// Cleared when the reply is taken, so a response (an empty one too)
							// replaces earlier rows even when two requests overlap.
							list.clear();
							for(KYUsersSM sm:data.returnObj){
								list.add(sm);
							}
							// The mid tab has no loader of its own. It loads type "1" after each
							// reply of this list.
							box.setItems(list);
							//查询已就诊医生
							MyDoctorMidFragment.getMyKYUsersList("1");
					}
					}
				}
			}
		});
	}
	
	/**
	 * 搜索我的医生
	 * @param searchStr 搜索字符
	 */
	public void searchKYUsersList(String searchStr){
		// Unlike the load above, this clears the list when the request is sent. If the result is
		// empty, only a toast is shown and setItems is never called, so the box goes on showing
		// its earlier rows.
		list.clear();
		ServiceShell.searchKYUsersList(AppStore.hkey, searchStr, new DataCallback<MyKYUsers>() {

			@Override
			public void run(ServiceContext context, MyKYUsers data) {
				if(context.isSucceeded()){
					if(data!=null && data.code==200){
						if (data.returnObj.size() > 0) {
							for (KYUsersSM sm : data.returnObj) {
								list.add(sm);
							}
							box.setItems(list);
						} else {
							UI.showToast("未查询到您需要的信息");
						}
					}
				}
				
			}
		});
	}
	
	
	
	
	
}
