/*
 * Collects free text and copies it into a caller-supplied TextView when enter is tapped. The
 * widgets come from the layout this view loads, or, when a View is passed, from that View instead.
 */
package com.sky.sickroom.sick.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dandelion.lib.L;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;

public class ShowBuilder extends FrameLayout implements View.OnClickListener
{

	private TextView cancel_tv;
	private TextView enter_tv;
	private EditText odisease_et;
	private TextView text;
	private View v;

	public ShowBuilder(Context context, TextView text, View v)
	{
		super(context);
		this.text = text;
		this.v = v;
		init();
	}

	private void init()
	{
		ViewExtensions.loadLayout(this, R.layout.view_otherdisease);
		// With v null the lookups run on this view. Otherwise they run on v, which must contain
		// cancel_tv, enter_tv and odisease_et, and the listeners land on v's widgets even though
		// view_otherdisease is still loaded here.
		if (v == null)
		{
			cancel_tv = (TextView) findViewById(R.id.cancel_tv);
			enter_tv = (TextView) findViewById(R.id.enter_tv);
			odisease_et = (EditText) findViewById(R.id.odisease_et);

		} else
		{
			cancel_tv = (TextView) v.findViewById(R.id.cancel_tv);
			enter_tv = (TextView) v.findViewById(R.id.enter_tv);
			odisease_et = (EditText) v.findViewById(R.id.odisease_et);
		}
		cancel_tv.setOnClickListener(this);
		enter_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cancel_tv:
			L.dialog.closeDialog();
			break;
		case R.id.enter_tv:
			// Copies the text as typed, an empty string included, before calling
			// L.dialog.closeDialog().
			text.setText(odisease_et.getText().toString());
			L.dialog.closeDialog();
			break;
		}
	}
}
