/*
 * Customer service dialog. On creation it fetches the service phone number into num_tv, and it
 * lets the user type a message of up to 100 characters and send it, or dial the fetched number.
 * The number lives in servicePhoneNum, which only the lookup's callback fills. The call button
 * does nothing while it is still null.
 */
package com.sky.sickroom.sick.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.L;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.ServicePhoneNumSM;
import com.sky.sickroom.sick.servicemodel.ServiceSendSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

/**
 * 联系客服dialog
 */
public class ContactCSDialogView extends FrameLayout implements
		View.OnClickListener
{

	private TextView callTextView;
	private TextView commit_tv;
	private ImageView exitImageView;
	private EditText msg_et;
	private LinearLayout dialogLinearLayout;

	private TextView num_tv;
	/**
	 * Null until the lookup succeeds with code 200; read by the call button.
	 */
	private String servicePhoneNum;

	/** 构造方法 */
	public ContactCSDialogView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		ViewExtensions.loadLayout(this, R.layout.dialog_contactcs);
		callTextView = (TextView) findViewById(R.id.callTextView);
		commit_tv = (TextView) findViewById(R.id.commit_tv);
		commit_tv.setOnClickListener(this);
		callTextView.setOnClickListener(this);
		exitImageView = (ImageView) findViewById(R.id.exitImageView);
		exitImageView.setOnClickListener(this);
		num_tv = (TextView) findViewById(R.id.num_tv);
		msg_et = (EditText) findViewById(R.id.msg_et);
		msg_et.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(100) });
		// init ignores the return value. The number reaches the view through the callback writing
		// servicePhoneNum and num_tv.
		getServicePhoneNum();
	}

	// 获取客服电话
	private String getServicePhoneNum()
	{
		ServiceShell.getServicePhoneNum(new DataCallback<ServicePhoneNumSM>()
		{

			@Override
			public void run(ServiceContext context, ServicePhoneNumSM data)
			{
				if (context.isSucceeded() && data != null)
				{
					if (data.code == 200)
					{
						servicePhoneNum = data.returnObj;
						num_tv.setText(servicePhoneNum);

					}
				}
			}
		});
		return servicePhoneNum;
	}

	// 客服留言
	private void addServiceSend(String msg)
	{
		// Sends AppStore.hkey and AppStore.hName with the message and an empty fourth argument.
		// Only a successful call with code 200 shows the toast and calls closeDialog, so on
		// failure the dialog stays open with the text intact.
		ServiceShell.addServiceSend(AppStore.hkey, AppStore.hName, msg, "",
				new DataCallback<ServiceSendSM>()
				{

					@Override
					public void run(ServiceContext context, ServiceSendSM data)
					{
						if (context.isSucceeded() && data.code == 200)
						{
							UI.showToast("留言成功！");
							L.dialog.closeDialog();
						}

					}
				});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.exitImageView:
			L.dialog.closeDialog();
			break;
		case R.id.commit_tv:
			if (msg_et.getText().toString().trim().equals(""))
			{
				UI.showToast("请输入留言内容！");
			} else
			{
				// Trims, then drops every remaining space, so " hi there " is sent as "hithere".
				// Text that is blank after trimming was rejected above.
				addServiceSend(msg_et.getText().toString().trim()
						.replaceAll(" ", ""));
			}
			break;
		case R.id.callTextView:
			// no number yet, or its lookup failed
			if (servicePhoneNum == null)
			{
				break;
			}
			// Relies on the view having been created with an Activity context; any other Context
			// makes this cast throw ClassCastException.
			Activity a = (Activity) getContext();
			Intent my_intent = new Intent();
			// ACTION_CALL dials straight away, which on Android needs the CALL_PHONE permission.
			my_intent.setAction("android.intent.action.CALL");
			my_intent.setData(Uri.parse("tel:" + servicePhoneNum));
			a.startActivity(my_intent);
			break;
		}
	}
}
