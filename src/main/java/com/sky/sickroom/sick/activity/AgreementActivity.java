/*
 * Shows the agreement text chosen by AppStore.agreementname, fetched from the service, and unlocks
 * a "next" action only after the user ticks the consent button. Pressing next sets
 * AppStore.isAgree to 1; for the consultation terms it opens PayaskActivity and for the signing
 * terms MakeOrderActivity, and in both cases it then calls UI.pop. For the registration agreement
 * only the flag is set.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.GetXieYiSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

public class AgreementActivity extends Activity implements View.OnClickListener{
	private TextView title_mid_tv,title_right_tv,title_left_tv,theme_tv,content_tv,next_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private RadioButton agreement_rb_checked;
	/**
	 * Tracks consent by hand; each tap on the radio button flips it and swaps the button drawable.
	 */
	private Boolean ischecked=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_agreement);
		init();
		// Each known name maps to a service agreement type and a matching consent label; any other
		// name fetches nothing and leaves the label as in the layout.
		if(AppStore.agreementname.equals("咨询细则")){
			getXieYi("患者端咨询协议");
			agreement_rb_checked.setText("我同意以上的咨询细则");
		}else if(AppStore.agreementname.equals("签约细则")){
			agreement_rb_checked.setText("我同意以上的签约细则");
			getXieYi("患者端签约协议");
		}else if(AppStore.agreementname.equals("注册协议")){
			agreement_rb_checked.setText("我同意以上的注册细则");
			getXieYi("患者端注册协议");
		}
	}

	private void init() {
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		theme_tv=(TextView) findViewById(R.id.tv_zhuti);
		content_tv=(TextView) findViewById(R.id.tv_neirong);
		next_tv=(TextView) findViewById(R.id.next_tv);
		agreement_rb_checked=(RadioButton) findViewById(R.id.agreement_rb_checked);
		
		next_tv.setOnClickListener(this);
		// Must come after setOnClickListener, because setting a listener makes an Android view
		// clickable again; this way next stays disabled until consent is ticked.
		next_tv.setClickable(false);
		agreement_rb_checked.setOnClickListener(this);
		title_mid_tv.setText(AppStore.agreementname);
		title_right_tv.setVisibility(View.GONE);
		title_layout.setOnClickListener(this);
	}
	
	private void getXieYi(String type){
		ServiceShell.getXieYi(type, new DataCallback<GetXieYiSM>() {
			@Override
			public void run(ServiceContext context, GetXieYiSM data) {
				// Text is filled only when the call succeeded, data is non-null and code is 200;
				// otherwise the title and content views keep their layout text.
				if(context.isSucceeded()){
					if(data!=null){
						if(data.code==200){
							theme_tv.setText(data.returnObj.ZhuTi);
							content_tv.setText(data.returnObj.NeiRong);
						}
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		if(AppStore.todocmain){
			UI.pop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		case R.id.agreement_rb_checked:
			// Unticking turns next grey and unclickable; ticking turns it blue and clickable, so
			// the color shows whether next is usable.
			if(ischecked){
				agreement_rb_checked.setButtonDrawable(R.drawable.regist_checked_normal);
				ischecked=false;
				next_tv.setTextColor(Color.GRAY);
				next_tv.setClickable(false);
			}else{
				agreement_rb_checked.setButtonDrawable(R.drawable.regist_checked_checked);
				ischecked=true;
				next_tv.setTextColor(Color.BLUE);
				next_tv.setClickable(true);
			}
			break;
		case R.id.next_tv:
			AppStore.isAgree=1;
			// For the registration agreement nothing is pushed or popped; only isAgree is
			// recorded.
			if(!AppStore.agreementname.equals("注册协议")){
				if(AppStore.agreementname.equals("咨询细则")) {
					UI.push(PayaskActivity.class);
				}else if(AppStore.agreementname.equals("签约细则")) {
					UI.push(MakeOrderActivity.class);
				}
				UI.pop();
			}
			break;
		default:
			break;
		}
	}
}
