/*
 * Renders one order row from a TradeListVM, showing a shortened creation time, the recipient name,
 * the remark as a label, the hospital, and the amount to two decimals.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.viewmodel.TradeListVM;

import java.text.DecimalFormat;

public class MyOrderItemActivity extends FrameLayout implements IView  {

	private TradeListVM model;

	private TextView orderdate_tv, docname_tv, ordermoney_tv, orderhos_tv, type_tv;

	public MyOrderItemActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.my_order_item);
		init();
	}

	private void init() {
		orderdate_tv=(TextView) findViewById(R.id.orderdate_tv);
		docname_tv=(TextView) findViewById(R.id.orderdocname_tv);
		ordermoney_tv=(TextView) findViewById(R.id.ordermoney_tv);
		orderhos_tv=(TextView) findViewById(R.id.orderhos_tv);
		type_tv=(TextView) findViewById(R.id.my_order_tv_type);

	}

	@Override
	public void bind(Object object) {
		model=(TradeListVM)object;

		// Keeps only the first ten characters. A CreatedTime shorter than ten characters throws
		// StringIndexOutOfBoundsException, and a null one throws NullPointerException.
		orderdate_tv.setText(model.CreatedTime.substring(0, 10));
		docname_tv.setText(model.ToUserName);

		type_tv.setText(model.Remark+":");
		// The pattern always prints two decimals and at least one integer digit, so 3 becomes 3.00
		// and 0.5 becomes 0.50.
		DecimalFormat df = new DecimalFormat("0.00");
		ordermoney_tv.setText(df.format(model.SendMoney));
		orderhos_tv.setText(model.HospitalName);

	}

}
