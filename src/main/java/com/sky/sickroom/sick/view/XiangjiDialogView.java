/*
 * Same flow as CameroView but with the dialog_xiangji layout. The photo and album rows call
 * L.device.takePhoto() and L.device.pickPhoto(), while the cancel row has no case. Every tap on
 * any of the three rows ends in L.dialog.closeDialog().
 */
package com.sky.sickroom.sick.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dandelion.lib.L;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;

public class XiangjiDialogView extends FrameLayout implements View.OnClickListener
{

	private RelativeLayout paizhaoRelativeLayout;
	private RelativeLayout xiangceRelativeLayout;
	private LinearLayout quxiaoLinearlayout;

	public XiangjiDialogView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		ViewExtensions.loadLayout(this, R.layout.dialog_xiangji);
		paizhaoRelativeLayout = (RelativeLayout) findViewById(R.id.paizhaoRelativeLayout);
		xiangceRelativeLayout = (RelativeLayout) findViewById(R.id.xiangceRelativeLayout);
		quxiaoLinearlayout = (LinearLayout) findViewById(R.id.quxiaoLinearlayout);
		paizhaoRelativeLayout.setOnClickListener(this);
		xiangceRelativeLayout.setOnClickListener(this);
		quxiaoLinearlayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.paizhaoRelativeLayout:
			L.device.takePhoto();
			break;
		case R.id.xiangceRelativeLayout:
			L.device.pickPhoto();
			break;
		}
		// Placed after the switch so that one call serves all three rows, including cancel.
		L.dialog.closeDialog();
	}

}
