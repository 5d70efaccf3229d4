/*
 * Shows the doctors of type "2", loaded once per view creation and only when the "user"
 * preferences say the user is logged in. It reuses the left tab's cell type and tap behaviour: the
 * tapped doctor is stored in AppStore and DoctorMainInfoActivity opens. Here getMyKYUsersList is
 * private and nothing else triggers it, so the list refreshes only when the view is recreated.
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

public class MyDoctorRightFragment extends Fragment {
	private ListBox box;
	private ArrayList<KYUsersSM> list=new ArrayList<KYUsersSM>();
	/**
	 * Static, so it is shared across every instance even though the box and list belong to each
	 * one.
	 */
	static String hkey;
	String type;
	private SharedPreferences preferences;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View arg0 = inflater.inflate(R.layout.my_right_doctor, null);
		preferences=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		findView(arg0);
		initview();
		initdata();
		addlistener();
		// The load starts after the listener is attached, and a missing "loginstate" key counts as
		// logged out.
		if(preferences.getBoolean("loginstate", false)){
			getMyKYUsersList("2");
		}
		return arg0;
	}
	
	private void addlistener() {
		box.setOnItemClickListener(new OnListBoxItemClickListener() {
			
			@Override
			public void onItemClick(ListBox sender, Object item) {
				if(item!=null)
					
					{
					KYUsersSM doctor=(KYUsersSM)item;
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
		box=(ListBox)arg0.findViewById(R.id.my_doctor_right_box);
		// Uses the same cell view class as the left tab, so rows here look like rows there.
		box.setCellViewTypes(MyDoctorLeftActivity.class);
		
		
	}
	
	/**
	 * 获取关注医生的列表
	 * @param type 0：所有医生，1：已就诊医生，2：未就诊医生
	 */
	private void getMyKYUsersList(String type){
		// Cleared when the request is sent. Because setItems runs only for a non-empty 200 reply,
		// an empty reply leaves the box showing whatever it last held.
		list.clear();
		hkey=AppStore.hkey;
		System.out.println("33333333"+type);
		ServiceShell.getMyKYUsersList(hkey, type, new DataCallback<MyKYUsers>() {

			@Override
			public void run(ServiceContext context, MyKYUsers data) {
				if(context.isSucceeded()){
					if(data!=null){
					if(data.code==200){
						if(data.returnObj.size()>0){
							for(KYUsersSM sm:data.returnObj){
								list.add(sm);
							}
							box.setItems(list);
						}  
					}
					}
				}
			}
		});
	}
	
	
}
