/*
 * Builds and pays an order with one doctor, either a paid consultation or a monthly contract,
 * chosen by AppStore.ordertype. The amount is recomputed from the month count on every edit and
 * shown with two decimals. Either pay button saves the order on the server through ServiceShell,
 * and both share the orderSaved callback. That callback hands the server's returnObj to
 * Billing.pay. Only a successful payment leads to addContractOrder, which sends the request to the
 * doctor and then leaves the screen.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import billing.Billing;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.servicemodel.GetXieYiSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

import java.text.DecimalFormat;

/**
 * 下单支付页面: the order of AppStore.ordertype ("付费咨询" or "签约医生") with the doctor in
 * AppStore.chattoname. The order is saved on the server, then paid; once paid, the request goes to
 * the doctor and the screens pop back to the doctor page (AppStore.todocmain).
 */
public class MakeOrderActivity extends Activity implements OnClickListener {
	private TextView title_mid_tv, title_right_tv;
	private LinearLayout title_layout, selectmonth_r;
	private TextView signupdoc_tv, ContractStandard_tv, alipay_tv, cardpay_tv;
	private EditText num_et, mkorderpnum_et;
	/**
	 * True only when ordertype is "签约医生"; it picks the price rule, the month row's visibility,
	 * service type 2 or 1 and the month count sent.
	 */
	private boolean sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_mkorder);
		findview();
		initview();
		addlistener();
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		signupdoc_tv = (TextView) findViewById(R.id.signupdoc_tv);
		selectmonth_r = (LinearLayout) findViewById(R.id.selectmonth_r);
		num_et = (EditText) findViewById(R.id.num_et);
		mkorderpnum_et = (EditText) findViewById(R.id.mkorderpnum_et);
		ContractStandard_tv = (TextView) findViewById(R.id.ContractStandard_tv);
		alipay_tv = (TextView) findViewById(R.id.alipay_tv);
		cardpay_tv = (TextView) findViewById(R.id.cardpay_tv);
	}

	private void initview() {
		sign = AppStore.ordertype.equals("签约医生");
		title_mid_tv.setText(AppStore.ordertype);
		title_right_tv.setVisibility(View.GONE);
		signupdoc_tv.setText(AppStore.chattoname);
		// 签约按月计费，付费咨询按次；联系电话：付费咨询用上一页填的，签约用保存的手机号
		if (sign) {
			// The phone saved under "phone" in the "user" preferences, or "" when none was saved.
			mkorderpnum_et.setText(getSharedPreferences("user", Context.MODE_PRIVATE).getString("phone", ""));
		} else {
			selectmonth_r.setVisibility(View.GONE);
			mkorderpnum_et.setText(AppStore.payaskphonenum);
		}
		// Shows the amount before any typing; for a contract with an empty month field that is 0
		// months, so "0.00元".
		showMoney();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		alipay_tv.setOnClickListener(this);
		cardpay_tv.setOnClickListener(this);
		// Each edit of the month field recomputes and shows the amount.
		num_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showMoney();
			}
		});
	}

	// 签约的月数，没填为0
	private int months() {
		try {
			// Trimmed first, so " 3 " gives 3; an empty field or non-numeric text throws and falls
			// to 0.
			return Integer.parseInt(num_et.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// 订单金额
	private float money() {
		// For example, 3 months at a ContractStandard of 100 give 300; a consultation is always
		// the fixed ConsultStandard, whatever the month field holds.
		return sign ? months() * AppStore.ContractStandard : AppStore.ConsultStandard;
	}

	private void showMoney() {
		// Two decimals always: 300 becomes "300.00", 12.5 becomes "12.50".
		DecimalFormat df = new DecimalFormat("0.00");
		ContractStandard_tv.setText(df.format(money()) + "元");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		// 服务类型：1 付费咨询，2 签约医生；过期时间为签约的月数
		case R.id.alipay_tv:
			// Alipay path; money() goes as a number, and a consultation sends 0 months.
			ServiceShell.getZhiFuBaoOrderId(sign ? 2 : 1, AppStore.hospitalKey, AppStore.hospitalName, money(),
					AppStore.ordertype, AppStore.hkey, AppStore.hName, AppStore.hUserId, 0, sign ? months() : 0,
					AppStore.docKey, AppStore.chattoname, AppStore.yuid, orderSaved);
			break;
		case R.id.cardpay_tv:
			// Card path; the amount goes as text via string concatenation, so 300 becomes "300.0";
			// the other arguments match the Alipay call.
			ServiceShell.getTradeCodeTn(sign ? 2 : 1, AppStore.hospitalKey, AppStore.hospitalName, money() + "",
					AppStore.ordertype, AppStore.hkey, AppStore.hName, AppStore.hUserId, "0", sign ? months() : 0,
					AppStore.docKey, AppStore.chattoname, AppStore.yuid, orderSaved);
			break;
		}
	}

	/**
	 * The order is saved on the server (returnObj: its order id or payment serial); it is then paid.
	 * Unpaid, only a toast says so.
	 */
	private DataCallback<AddBMISM> orderSaved = new DataCallback<AddBMISM>() {
		@Override
		public void run(ServiceContext context, AddBMISM data) {
			// isSucceeded is tested first, so data.code is not read when the request itself
			// failed.
			if (!(context.isSucceeded() && data.code == 200)) {
				UI.showToast("下单失败");
			} else if (Billing.pay(data.returnObj)) {
				addContractOrder();
			} else {
				UI.showToast("未支付");
			}
		}
	};

	// 支付成功后向医生提交申请，然后回到医生页面
	private void addContractOrder() {
		// The phone field is read now, not at page load, so edits made before paying are included;
		// the text reads like "签约医生，联系电话：" followed by the field's content.
		ServiceShell.addContractOrder(AppStore.docKey, AppStore.hkey,
				AppStore.ordertype + "，联系电话：" + mkorderpnum_et.getText().toString(), AppStore.yuid,
				AppStore.hUserId, AppStore.hName, AppStore.headImgUrl, new DataCallback<GetXieYiSM>() {
					@Override
					public void run(ServiceContext context, GetXieYiSM data) {
						if (context.isSucceeded() && data.code == 200) {
							// Set before UI.pop so the flag is already in place when this screen
							// closes.
							AppStore.todocmain = true;
							UI.pop();
						} else {
							UI.showToast("提交失败");
						}
					}
				});
	}
}
