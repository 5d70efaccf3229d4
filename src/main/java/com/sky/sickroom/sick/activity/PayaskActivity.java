package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;

import java.text.DecimalFormat;

public class PayaskActivity extends Activity implements OnClickListener {
	private TextView title_right_tv, title_left_tv,title_mid_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private EditText payask_et;
	private TextView pay_tv,payask_ConsultStandard_tv;
	private String phone;

	private SharedPreferences preferences;//键值对	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 UI.enter(this);
		 setContentView(R.layout.activity_payask);
		 findview();
		 initview();
		 addlistener();
	}
	private void findview() {
		title_mid_tv = (TextView)findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView)findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView)findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView)findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout)findViewById(R.id.sick_titel_left_layout);
		payask_et = (EditText) findViewById(R.id.payask_et);
		pay_tv = (TextView) findViewById(R.id.pay_tv);
		payask_ConsultStandard_tv = (TextView) findViewById(R.id.payask_ConsultStandard_tv);
	}
	private void initview() {
		title_mid_tv.setText("付费咨询");
		title_right_tv.setVisibility(View.GONE);
		preferences=getSharedPreferences("user",Context.MODE_PRIVATE);
		// The default is an empty string, so the phone field starts blank when no phone has been
		// saved.
		phone=preferences.getString("phone", "");
		payask_et.setText(phone);
		// The "0.00" pattern always gives two decimals: 5 becomes "5.00" and 12.5 becomes "12.50".
		DecimalFormat df=new DecimalFormat("0.00");
		payask_ConsultStandard_tv.setText("付费咨询"+df.format(AppStore.ConsultStandard)+"元/次");
	}
	private void addlistener() {
		title_layout.setOnClickListener(this);
		pay_tv.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		// This check runs on every return to the foreground, not only on first creation.
		if(AppStore.todocmain==true){
			UI.pop();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.sick_titel_left_layout:
				UI.pop();
				break;
			case R.id.pay_tv:
				AppStore.ordertype="付费咨询";
				// The number is read when the button is clicked, so any edit made after the
				// pre-fill is used, and it is passed on without validation.
				AppStore.payaskphonenum=payask_et.getText().toString();
				UI.push(MakeOrderActivity.class);
				break;
		}
	}

}
