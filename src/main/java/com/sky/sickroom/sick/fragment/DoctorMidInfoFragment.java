/*
 * Lists the doctor's consultation records and opens chat or login when a row is tapped. The
 * ListView and row list are static so that getYConsultList, started from DoctorLeftInfoFragment
 * once its vote state loads, can fill them without an instance. findView must have assigned
 * listView before a non-empty reply arrives. Each accepted reply also triggers
 * DoctorRightInfoFragment's evaluation load.
 */
package com.sky.sickroom.sick.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.activity.ChatActivity;
import com.sky.sickroom.sick.activity.LoginActivity;
import com.sky.sickroom.sick.adapter.AsklistAdapter;
import com.sky.sickroom.sick.servicemodel.GetYConsultListSM;
import com.sky.sickroom.sick.servicemodel.YConsultMVListSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.MyApplication;

import java.util.ArrayList;

public class DoctorMidInfoFragment extends Fragment {
	// 列表
	public static ListView listView;
	/**
	 * Shared by every instance and kept across view recreation; only getYConsultList refills it.
	 */
	public static ArrayList<YConsultMVListSM> list = new ArrayList<YConsultMVListSM>();
	private SharedPreferences preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_docinfo_mid, null);
		findView(rootView);
		initdata();
		initview();
		addlistener();
		return rootView;
	}
	private void addlistener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Any row opens the same screen: login when userId is empty, else chat, with
				// AppStore.page reset to 1 first.
				AppStore.page = 1;
				AppStore.pagename = "医生信息";
				if("".equals(preferences.getString("userId", ""))){
					startActivity(new Intent(getActivity(),LoginActivity.class));	
				}else{
					startActivity(new Intent(getActivity(),ChatActivity.class));	
				}
				
			}
		});
	}
	private void initdata() {
		
	}
	
	private void initview() {
	
	}

	private void findView(View rootView) {
		listView = (ListView)rootView.findViewById(R.id.fragment_doctor_info_mid_lv);
	}
	/**
	 * Loads consult records for AppStore.docKey; a failure or a code other than 200 stops here and
	 * skips the evaluation load.
	 */
	public static void getYConsultList(){
		ServiceShell.getYConsultList(AppStore.docKey,
				new DataCallback<GetYConsultListSM>() {
					@Override
					public void run(ServiceContext context, GetYConsultListSM model) {
						if (!(context.isSucceeded() && model.code==200)) {
							return;
						}
						// Evaluations reload after each checked reply, an empty consult list too.
						DoctorRightInfoFragment.getEvaluateList();
						// Null or empty records keep the rows from an earlier reply on screen.
						if (model.returnObj == null || model.returnObj.size() <= 0) 
							return;
							// Cleared when a reply is taken, so overlapping calls don't duplicate rows.
							list.clear();
							for(YConsultMVListSM yListSM : model.returnObj){
								list.add(yListSM);
							}	
							// A new adapter over the shared list is set on each reply, built with
							// the application context because this static method has no fragment
							// instance.
							AsklistAdapter adapter = new AsklistAdapter(list,MyApplication.getAppContext());
							listView.setAdapter(adapter);
					}
				});
	}
	
}
