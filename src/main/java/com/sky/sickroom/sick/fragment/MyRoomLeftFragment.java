/*
 * Shows the introduction text of the department whose key is in AppStore.departmentKey.
 * getKPDepartment can also chain a doctor load: when isOnresume is "true", once the department
 * reply arrives it asks the given MyRoomRightFragment to load that department's doctors. This
 * makes the doctor list follow the department intro.
 */
package com.sky.sickroom.sick.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.dandelion.controls.OnListBoxItemClickListener;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.activity.ChatActivity;
import com.sky.sickroom.sick.servicemodel.DepartmentDetailSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

public class MyRoomLeftFragment extends Fragment{
	private ListBox box;
	private TextView intro_tv;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View arg0 = inflater.inflate(R.layout.my_left_room, null);
		findView(arg0);
		// Called with two nulls, so "true".equals(null) is false and rightFragment is never
		// touched; only the intro text loads here.
		getKPDepartment(null,null);
		return arg0;
	}
	
	private void addlistener() {
		box.setOnItemClickListener(new OnListBoxItemClickListener() {
			
			@Override
			public void onItemClick(ListBox sender, Object item) {
				UI.push(ChatActivity.class);
				UI.pop();
			}
		});
	}

	private void initdata() {

	}

	private void initview() {

	}

	private void findView(View arg0) {
		intro_tv=(TextView)arg0.findViewById(R.id.intro_tv);
	}
	
	/**
	 * 先得到科室信息，进而获取该科室的医生
	 */
	public void getKPDepartment(final String isOnresume,final MyRoomRightFragment rightFragment){
		// The department key is read when the request is sent, not when the reply arrives.
		ServiceShell.getKPDepartment(AppStore.departmentKey, new DataCallback<DepartmentDetailSM>() {

			@Override
			public void run(ServiceContext context, DepartmentDetailSM data) {
				if(context.isSucceeded()){
					if(data!=null){
						// Only call success and a non-null body are checked before the intro is
						// read; data.code is not looked at.
						intro_tv.setText(data.returnObj.intro);
						// A string comparison, so null or any value other than "true" skips the
						// doctor load.
						if("true".equals(isOnresume)){
							//根据科室键值获取科室医生列表
							rightFragment.getYUsersListByDepartmentKey(AppStore.departmentKey);
						}
					}
				}
			}
		});
	}
	
}
