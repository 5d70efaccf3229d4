/*
 * Shows the signed-in user's trade records in a ListBox. onCreate binds the title bar and list,
 * then getTradeList asks ServiceShell for the records keyed by AppStore.hkey. In the async
 * callback it copies each TradeListSM into a TradeListVM, collects them in the shared list and
 * hands that list to the ListBox, whose cells are MyOrderItemActivity views. The back area in the
 * title bar pops the screen through UI.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.GetTradeListSM;
import com.sky.sickroom.sick.servicemodel.TradeListSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.sunactivity.MyOrderItemActivity;
import com.sky.sickroom.sick.viewmodel.TradeListVM;

import java.util.ArrayList;

public class MyOrderActivity extends Activity implements View.OnClickListener{
	private TextView title_mid_tv;
	private TextView title_right_tv;
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private ListBox my_order;
	private TradeListVM vm;
	
	/**
	 * Backs the ListBox; getTradeList clears it first, so a repeated load replaces the records
	 * instead of appending to them.
	 */
	private ArrayList<TradeListVM> list = new ArrayList<TradeListVM>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_my_order);
		findview();
		initview();
		initdata();
		addlistener();
		// Runs after findview, so my_order already exists when the callback calls setItems on it.
		getTradeList();
	}
	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		
	}
	private void initdata() {
	
	}
	private void initview() {
		
		title_mid_tv.setText("我的账户");
		// The right title view is hidden but still registered in addlistener; onClick's default
		// branch ignores its id.
		title_right_tv.setVisibility(View.GONE);
	}
	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		my_order = (ListBox) findViewById(R.id.my_order_activity_lb);
		my_order.setCellViewTypes(MyOrderItemActivity.class);
	}
	
	private void getTradeList(){
		list.clear();
		ServiceShell.getTradeList(AppStore.hkey, new DataCallback<GetTradeListSM>(){

			@Override
			public void run(ServiceContext context, GetTradeListSM data) {
				 // A failed call, null data or a code other than 200 falls through silently,
				 // leaving the list cleared and the ListBox untouched.
				 if (context.isSucceeded() && data != null
							&& data.code == 200) {
				 // With zero records setItems is not called, so the ListBox keeps whatever it
				 // showed before.
				 if (data.returnObj.size() > 0) {
					 for (TradeListSM item : data.returnObj) {
						// The vm field is reassigned on every pass, so each record gets its own
						// view-model object in the list.
						vm = new TradeListVM();
						vm.CreatedTime = item.CreatedTime;
						vm.ToUserName = item.ToUserName;
						vm.SendMoney = item.SendMoney;
						vm.HospitalName = item.HospitalName;
						vm.Remark = item.Remark;
						list.add(vm);
					}
					my_order.setItems(list);
					 }
				}
				
			}});
		
		 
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

}
