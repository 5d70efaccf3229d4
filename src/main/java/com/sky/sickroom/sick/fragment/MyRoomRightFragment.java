/*
 * Lists the doctors of one department in a plain ListView through a DoctorListAdapter.
 * getYUsersListByDepartmentKey is public and is driven from MyRoomLeftFragment once the department
 * has loaded. Each YUsersSM in a reply is copied into a YUsersVM. Tapping a row builds a KYUsersSM
 * holding only the doctor's name, stores it and the doctor key in AppStore, and opens
 * DoctorMainInfoActivity.
 */
package com.sky.sickroom.sick.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.activity.DoctorMainInfoActivity;
import com.sky.sickroom.sick.adapter.DoctorListAdapter;
import com.sky.sickroom.sick.servicemodel.GetYUsersListByDepartmentKeySM;
import com.sky.sickroom.sick.servicemodel.KYUsersSM;
import com.sky.sickroom.sick.servicemodel.YUsersSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.viewmodel.YUsersVM;

import java.util.ArrayList;

public class MyRoomRightFragment extends Fragment{
	private ListView listView;
	private ArrayList<YUsersVM> list=new ArrayList<YUsersVM>();
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.my_right_room, null);
		findView(view);
		initview();
		initdata();
		addlistener();
		return view;
	}
	
	private void addlistener() {
		listView.setOnItemClickListener(new ListView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A new KYUsersSM on which only yName is set; every other field keeps its default
				// value.
				KYUsersSM usersSM = new KYUsersSM();
				// The item position indexes straight into list, which is the same list object the
				// adapter was built from.
				usersSM.yName=list.get(arg2).yName;
				AppStore.docsm = usersSM;
				AppStore.docKey = list.get(arg2).keyString;
				UI.push(DoctorMainInfoActivity.class);
			}
			
		});
	}

	private void initdata() {

	}

	private void initview() {

	}

	private void findView(View view) {
		listView=(ListView)view.findViewById(R.id.my_room_right_box);
	}
	
	/**
	 * 获取科室下医生档案列表
	 */
	public void getYUsersListByDepartmentKey(String departmentKey){
		// The adapter is rebuilt only when the response has at least one doctor.
		ServiceShell.getYUsersListByDepartmentKey(departmentKey, new DataCallback<GetYUsersListByDepartmentKeySM>() {

			@Override
			public void run(ServiceContext context,
					GetYUsersListByDepartmentKeySM data) {
				// Only call success and a non-null body are checked; data.code is not read here.
				if(context.isSucceeded()){
					if(data!=null){
						if(data.returnObj.size()>0){
							// Cleared when a reply is taken, so overlapping calls don't duplicate rows.
							list.clear();
							for(YUsersSM sm:data.returnObj){
								YUsersVM vm=new YUsersVM();
								vm.keyString=sm.keyString;
								vm.headImgUrl=sm.headImgUrl;
								vm.yName=sm.yName;
								vm.jobTitle=sm.jobTitle;
								vm.hospitalName=sm.hospitalName;
								vm.departmentName=sm.departmentName;
								vm.haveTicket=sm.haveTicket;
								// The two capitalised source fields are mapped onto lower-case
								// view-model fields.
								vm.recommendLevel=sm.RecommendLevel;
								vm.beGoodAt=sm.BeGoodAt;
								list.add(vm);
							}
							// getView() must not be null when the reply arrives. A new adapter
							// wraps the same list object on every reply that is taken.
							DoctorListAdapter adapter=new DoctorListAdapter(list, getView().getContext());
							listView.setAdapter(adapter);
						}
					}
				}
				
			}
		});
	}
	
	
}
