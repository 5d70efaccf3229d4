/*
 * Shows the doctors of type "1" and opens a chat with the one tapped. The box, list, hkey and
 * preferences are static so that the left tab's reply callback can call getMyKYUsersList without
 * an instance. That callback writes to the static box directly, so findView must already have run
 * when a reply arrives. A tap records the chat target both in AppStore and in the "user"
 * preferences before ChatActivity is pushed.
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
import com.sky.sickroom.sick.activity.ChatActivity;
import com.sky.sickroom.sick.servicemodel.KYUsersSM;
import com.sky.sickroom.sick.servicemodel.MyKYUsers;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.MyDoctorMidActivity;

import java.util.ArrayList;

public class MyDoctorMidFragment extends Fragment {
	/**
	 * Static and shared by every instance, so the most recently created view's box is the one that
	 * a reply fills.
	 */
	private static ListBox box;
	private static ArrayList<KYUsersSM> list=new ArrayList<KYUsersSM>();
	static String hkey;
	String type;
	/**
	 * Set in onCreateView and used by the tap handler to save the chat target.
	 */
	private static SharedPreferences preferences;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View arg0 = inflater.inflate(R.layout.my_mid_doctor, null);
		preferences=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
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
						AppStore.chattohead=doctor.headImgUrl;
						AppStore.chatto=doctor.HXUserId;
						AppStore.chattoname=doctor.yName;
						// The chat target goes to both AppStore and preferences. commit writes
						// synchronously, so the values are stored before ChatActivity starts.
						SharedPreferences.Editor editor=preferences.edit();
						editor.putString("chatto", doctor.HXUserId);
						editor.putString("chattohead", doctor.headImgUrl);
						editor.putString("chattoname", doctor.yName);
						editor.commit();
						UI.push(ChatActivity.class);

			}
			}
		});
	}

	private void initdata() {

	}

	private void initview() {

	}

	private void findView(View arg0) {
		box=(ListBox)arg0.findViewById(R.id.my_doctor_mid_box);
		box.setCellViewTypes(MyDoctorMidActivity.class);
	}

	/**
	 * 获取关注医生的列表
	 * 
	 * @param type
	 *            1：已就诊医生，2：未就诊医生
	 */
	public static void getMyKYUsersList(final String type) {
		// Read at call time, so a login that happens after the view was created is still used.
		hkey = AppStore.hkey;
		// Console traces tagged with the type, printed when the request is sent, when the callback
		// runs, and when a 200 reply is taken.
		System.out.println("122222" + type);
		ServiceShell.getMyKYUsersList(hkey, type,
				new DataCallback<MyKYUsers>() {

					@Override
					public void run(ServiceContext context, MyKYUsers data) {
						System.out.println("222222" + type);
						if (context.isSucceeded()) {
							// A failure, a null body or a non-200 code leaves the list and box
							// untouched.
							if (data != null && data.code == 200) {
								System.out.println("322222" + type);
									// Cleared when the reply is taken, as each reply of the left tab
									// calls this again; an empty reply empties the list too.
									list.clear();
									for (KYUsersSM sm : data.returnObj) {
										list.add(sm);
									}
									box.setItems(list);
							}
						}
					}
				});
	}

	
	
	
	
}
