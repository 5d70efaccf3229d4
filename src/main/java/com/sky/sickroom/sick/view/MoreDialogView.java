/*
 * Menu dialog offering follow or unfollow of the doctor in AppStore.docKey, plus a jump to the
 * evaluation screen. On creation it reads the user id from the "user" preferences and queries the
 * server once, only to label the follow row. Tapping that row sets click, so the next query's
 * answer triggers the opposite action: follow when returnObj is 0, unfollow otherwise. With no
 * stored user id, the tap opens the login screen instead.
 */
package com.sky.sickroom.sick.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.L;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.activity.EvaluationActivity;
import com.sky.sickroom.sick.activity.LoginActivity;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.servicemodel.CheckVoteOrNOSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

public class MoreDialogView extends FrameLayout implements View.OnClickListener
{

	private SharedPreferences preferences;
	private String userid;
	private TextView focus_tv;
	private TextView evaluation_tv;
	private LinearLayout kongbaiLinearLayout;
	/**
	 * False during the constructor's query, which then only sets the label. A tap on the follow
	 * row makes it true, so the query's callback also acts.
	 */
	private boolean click;

	public MoreDialogView(Context context)
	{
		super(context);
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// An empty string marks a user who is not logged in, as checked in onClick.
		userid = preferences.getString("userId", "");
		AppStore.pagename = "";
		init();
		checkIsAttentionTheDoctor();
	}

	private void init()
	{
		ViewExtensions.loadLayout(this, R.layout.dialog_more);
		focus_tv = (TextView) findViewById(R.id.focus_tv);
		evaluation_tv = (TextView) findViewById(R.id.evaluation_tv);
		kongbaiLinearLayout = (LinearLayout) findViewById(R.id.kongbaiLinearLayout);
		focus_tv.setOnClickListener(this);
		evaluation_tv.setOnClickListener(this);
		kongbaiLinearLayout.setOnClickListener(this);
	}

	// 是否关注此专家
	private void checkIsAttentionTheDoctor()
	{
		ServiceShell.checkIsAttentionTheDoctor(AppStore.docKey, AppStore.hkey, new DataCallback<CheckVoteOrNOSM>()
		{

			@Override
			public void run(ServiceContext context, CheckVoteOrNOSM data)
			{
				if (context.isSucceeded() && data.code == 200)
				{
					// The label shows the state before the toggle. 0 means not yet followed, so a
					// tap follows.
					if (data.returnObj == 0)
					{
						focus_tv.setText("  关注  ");
						if (click)
						{
							attentionTheDoctor();
						}

					} else
					{
						focus_tv.setText("取消关注");
						if (click)
						{
							cancelAttentionTheDoctor();
						}

					}
				}

			}
		});
	}

	// 关注专家
	private void attentionTheDoctor()
	{
		ServiceShell.attentionTheDoctor(AppStore.docKey, AppStore.hkey, new DataCallback<AddBMISM>()
		{

			@Override
			public void run(ServiceContext context, AddBMISM data)
			{
				if (context.isSucceeded() && data.code == 200)
				{
					// The toast text is the server's own returnObj.
					UI.showToast(data.returnObj);
				}

			}
		});
	}

	// 取消关注专家
	private void cancelAttentionTheDoctor()
	{
		ServiceShell.cancelAttentionTheDoctor(AppStore.docKey, AppStore.hkey, new DataCallback<AddBMISM>()
		{

			@Override
			public void run(ServiceContext context, AddBMISM data)
			{
				if (context.isSucceeded() && data.code == 200)
				{
					UI.showToast("取消关注");
				}

			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.focus_tv:
			click = true;
			if ("".equals(userid))
			{
				UI.push(LoginActivity.class);
			} else
			{
				checkIsAttentionTheDoctor();
			}

			break;
		case R.id.evaluation_tv:
			UI.push(EvaluationActivity.class);
			break;
		case R.id.kongbaiLinearLayout:
			L.dialog.closeDialog();
			break;

		}
		// L.dialog.closeDialog() runs for every row, right after the query or screen push is
		// started. The query's callback can still update focus_tv afterwards.
		L.dialog.closeDialog();
	}
}
