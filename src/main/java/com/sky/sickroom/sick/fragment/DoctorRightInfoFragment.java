/*
 * Shows the doctor's evaluations in a list. getEvaluateList runs when this view is created and
 * again whenever DoctorMidInfoFragment accepts a consult-list reply. Because of that it is static
 * and writes into a static ListView and row list, and the view must be created before a non-empty
 * reply arrives.
 */
package com.sky.sickroom.sick.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.DoctorInfoRightAdapter;
import com.sky.sickroom.sick.servicemodel.EvaluateSM;
import com.sky.sickroom.sick.servicemodel.GetEvaluateListSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.MyApplication;

import java.util.ArrayList;

public class DoctorRightInfoFragment extends Fragment {
	/**
	 * Static so getEvaluateList can reach it; reassigned on each onCreateView.
	 */
	private static ListView fragment_doctor_info_right_lv;
	
	private static ArrayList<EvaluateSM> list = new ArrayList<EvaluateSM>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_docinfo_right, null);
		findView(rootView);
		initview();
		initdata();
		addlistener();
		// Loads here as well as through the chain started by the left fragment, so the list may
		// load twice.
		getEvaluateList();
		return rootView;
	}

	private void addlistener() {
		
	}

	private void initdata() {

	}

	private void initview() {

	}

	private void findView(View rootView) {
		fragment_doctor_info_right_lv = (ListView) rootView
				.findViewById(R.id.fragment_doctor_info_right_lv);
	}
	public static void getEvaluateList(){
		ServiceShell.getEvaluateList(AppStore.docKey,
				new DataCallback<GetEvaluateListSM>() {
					@Override
					public void run(ServiceContext context,
							GetEvaluateListSM model) {
						// Unlike the other loaders this also guards a null model; a failure or a
						// non-200 code leaves the list as it was.
						if (!(context.isSucceeded() && model != null && model.code==200)) {
							return;
						}
						// Null or empty evaluations keep the previous rows.
						if (model.returnObj == null || model.returnObj.size() <= 0) {
							return;
						}
			
							// Cleared when a reply is taken, so each response replaces the rows.
							list.clear();
							for(EvaluateSM eSM : model.returnObj){
								list.add(eSM);
							}
							if(list.size() > 0){

								// A fresh adapter over the shared list replaces the old one, built
								// with the application context.
								DoctorInfoRightAdapter adapter = new DoctorInfoRightAdapter(list,MyApplication.getAppContext());
								fragment_doctor_info_right_lv.setAdapter(adapter);
								
							}
					}
				});
	}
}
