/*
 * Shows one doctor's profile, picked by AppStore.docKey, and handles the vote, free consult, paid
 * consult, contract and expand actions. Creating the view wires the click listeners and then
 * starts a chain of requests. getYUser fills the profile and copies the chat partner, hospital and
 * fee values into AppStore and the "user" preferences. It then calls showvote, which loads the
 * vote state and asks DoctorMidInfoFragment for the consult list, and that in turn reloads
 * DoctorRightInfoFragment's evaluations. Displayed vote counts come from haveTicket and isvote,
 * and both are set by that chain.
 */
package com.sky.sickroom.sick.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dandelion.controls.ImageFrame;
import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.activity.AgreementActivity;
import com.sky.sickroom.sick.activity.ChatActivity;
import com.sky.sickroom.sick.activity.LoginActivity;
import com.sky.sickroom.sick.servicemodel.CheckVoteOrNOSM;
import com.sky.sickroom.sick.servicemodel.GetYConsultListSM;
import com.sky.sickroom.sick.servicemodel.GetYUserSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

import java.text.DecimalFormat;

public class DoctorLeftInfoFragment extends Fragment implements
		View.OnClickListener {
	// 头像
	private ImageFrame doc_if;
	// 医生姓名
	private TextView docname_tv;
	// 医生职称
	private TextView docjob_tv;
	// 所在医院
	private TextView dochos_tv;
	// 科室
	private TextView docdep_tv;
	// 最佳问诊时间
	private TextView bestaskt_tv;
	// 擅长疾病
	private TextView goodat_tv;
	// 得票数
	private TextView doctik_tv;
	// 投票按钮
	private TextView vote_tv;
	// 免费咨询按钮
	private TextView freeask_tv;
	// 付费按钮
	private TextView payedask_tv;
	// 签约按钮
	private TextView signing_tv;
	/**
	 * Filled from the profile's RecommendLevel.
	 */
	private RatingBar ratingbarId;
	// 会诊人数
	private TextView consultHZ_tv;
	// 门诊指导
	private TextView GuideText_tv;
	// 签约费用标准
	private TextView ContractStandard_tv;

	/**
	 * Vote count as loaded with the profile; vote replies show counts relative to it and never
	 * change it.
	 */
	private int haveTicket;
	/**
	 * The "user" preferences: read for userId and loginstate, and written with the chat partner
	 * after the profile loads.
	 */
	private SharedPreferences preferences;

	private String userid;

	/**
	 * Whether the current user had voted when showvote last read the status; together with
	 * haveTicket it gives the count shown after a toggle.
	 */
	private boolean isvote;
	
	/**
	 * Arrow that expands or collapses the good-at text.
	 */
	private ImageView down_iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// An empty string means no logged-in user, and the vote button checks for it, read again
		// on each tap.
		userid = preferences.getString("userId", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_docinfo_left, null);
		findView(rootView);
		initview();
		initdata();
		// Listeners go on before getYUser, whose reply may disable the paid and contract buttons;
		// setOnClickListener makes a view clickable again, so the reverse order would undo that
		// disabling.
		addlistener();
		getYUser();
		return rootView;
	}

	private void addlistener() {
		vote_tv.setOnClickListener(this);
		freeask_tv.setOnClickListener(this);
		payedask_tv.setOnClickListener(this);
		signing_tv.setOnClickListener(this);
		down_iv.setOnClickListener(this);
	}

	private void initdata() {

	}

	private void initview() {

	}

	private void findView(View rootView) {
		doc_if = (ImageFrame) rootView.findViewById(R.id.doc_if);
		doc_if.setShape(ImageFrame.Shape.Circle);
		doc_if.getSource().setLimitSize(1024000);
		docname_tv = (TextView) rootView.findViewById(R.id.docname_tv);
		docjob_tv = (TextView) rootView.findViewById(R.id.docjob_tv);
		dochos_tv = (TextView) rootView.findViewById(R.id.dochos_tv);
		docdep_tv = (TextView) rootView.findViewById(R.id.docdep_tv);
		bestaskt_tv = (TextView) rootView.findViewById(R.id.bestaskt_tv);
		goodat_tv = (TextView) rootView.findViewById(R.id.goodat_tv);
		doctik_tv = (TextView) rootView.findViewById(R.id.doctik_tv);
		vote_tv = (TextView) rootView.findViewById(R.id.vote_tv);
		freeask_tv = (TextView) rootView.findViewById(R.id.freeask_tv);
		payedask_tv = (TextView) rootView.findViewById(R.id.payedask_tv);
		signing_tv = (TextView) rootView.findViewById(R.id.signing_tv);
		ratingbarId = (RatingBar) rootView
				.findViewById(R.id.myroom_left_ratingbarId);
		consultHZ_tv = (TextView) rootView.findViewById(R.id.consultHZ_tv);
		GuideText_tv = (TextView) rootView.findViewById(R.id.GuideText_tv);
		ContractStandard_tv = (TextView) rootView
				.findViewById(R.id.ContractStandard_tv);
		
		down_iv = (ImageView) rootView.findViewById(R.id.docinfo_left_down_iv);
	}

	/**
	 * Fetches the doctor profile for AppStore.docKey; a failed call or a missing returnObj leaves
	 * the views unchanged and stops the chain, so showvote and the list loads never run.
	 */
	public void getYUser() {
		ServiceShell.getYUser(AppStore.docKey, new DataCallback<GetYUserSM>() {
			@Override
			public void run(ServiceContext context, GetYUserSM data) {
				if (!context.isSucceeded()) {
					return;
				}

				if (data.returnObj == null) {
					return;
				}
				// The chat partner's avatar, name and id are kept both in AppStore and in the
				// preferences written below.
				AppStore.chattohead = data.returnObj.headImgUrl;
				doc_if.getSource().setImageUrl(data.returnObj.headImgUrl, "");
				docname_tv.setText(data.returnObj.yName);
				AppStore.chattoname = data.returnObj.yName;
				docjob_tv.setText(data.returnObj.jobTitle);
				dochos_tv.setText(data.returnObj.hospitalName);
				docdep_tv.setText(data.returnObj.departmentName);
				// Null times become empty so the concatenation prints no "null"; a begin of
				// "08:00" with a null end shows "08:00~".
				if (data.returnObj.relaxBeginTime == null) {
					data.returnObj.relaxBeginTime = "";
				}
				if (data.returnObj.relaxEndTime == null) {
					data.returnObj.relaxEndTime = "";
				}
				bestaskt_tv.setText(data.returnObj.relaxBeginTime + "~"
						+ data.returnObj.relaxEndTime);
				if(data.returnObj.BeGoodAt==null){
					data.returnObj.BeGoodAt="";
				}
				goodat_tv.setText("擅长："+data.returnObj.BeGoodAt);
				haveTicket = data.returnObj.haveTicket;
				doctik_tv.setText("得票数：" + data.returnObj.haveTicket);
				Log.e("a", data.returnObj.RecommendLevel + "");
				ratingbarId.setRating(data.returnObj.RecommendLevel);
				consultHZ_tv.setText(data.returnObj.ConsultHZKey + "人");

				GuideText_tv.setText(data.returnObj.GuideText);

				Log.e("hu", "ContractStandard" + data.returnObj.ContractStandard);
				// Two fixed decimals, so 150 shows as "150.00元/月（不限次）" and 99.5 as
				// "99.50元/月（不限次）".
				DecimalFormat df = new DecimalFormat("0.00");
				ContractStandard_tv.setText(df
						.format(data.returnObj.ContractStandard) + "元/月（不限次）");
				AppStore.ContractStandard = data.returnObj.ContractStandard;
				AppStore.ConsultStandard = data.returnObj.ConsultStandard;

				// A flag of 0 greys out and disables the button; any other value leaves it as laid
				// out, and nothing here re-enables it on a later load.
				if (data.returnObj.IsCanConsult == 0) {
					payedask_tv.setBackgroundResource(R.drawable.main_ad_backgroud_h);
					payedask_tv.setClickable(false);
				}
				if (data.returnObj.IsCanContact == 0) {
					signing_tv.setBackgroundResource(R.drawable.main_ad_backgroud_h);
					signing_tv.setClickable(false);
				}
				
				AppStore.hospitalKey=data.returnObj.hospitalKey;
				AppStore.hospitalName=data.returnObj.hospitalName;

				AppStore.chatto = data.returnObj.HXUserId;
				AppStore.yuid = data.returnObj.userId;
				// commit writes synchronously, before showvote starts the next request.
				SharedPreferences.Editor editor=preferences.edit();
				editor.putString("chatto", data.returnObj.HXUserId);
				editor.putString("chattohead", data.returnObj.headImgUrl);
				editor.putString("chattoname", data.returnObj.yName);
				editor.commit();
				
				// Vote state is fetched only after the profile, since the vote counts shown later
				// depend on the haveTicket set above.
				showvote();
			}
		});
	}

	/**
	 * Vote tap: reads the current status, then asks voteOrNo to toggle it; a failed call or a
	 * non-200 code does nothing.
	 */
	private void checkVoteOrNO() {
		ServiceShell.checkVoteOrNO(AppStore.docKey, AppStore.hkey,
				new DataCallback<CheckVoteOrNOSM>() {
					@Override
					public void run(ServiceContext context,
							CheckVoteOrNOSM model) {
						if (!(context.isSucceeded() && model.code == 200)) {
							return;
						}
						// Status 0 means not yet voted, so the toggle casts a vote and the label
						// reads voted; otherwise the label goes back to vote.
						if (model.returnObj == 0) {
							voteOrNo();
							vote_tv.setText("已投票");
						} else {
							voteOrNo();
							vote_tv.setText("投票");
						}
					}
				});
	}

	/**
	 * Sends the toggle and shows the new count worked out from the profile baseline, not re-read
	 * from the server.
	 */
	private void voteOrNo() {
		ServiceShell.voteOrNo(AppStore.docKey, AppStore.hkey,
				new DataCallback<CheckVoteOrNOSM>() {
					@Override
					public void run(ServiceContext context,
							CheckVoteOrNOSM model) {
						if (!(context.isSucceeded() && model.code == 200)) {
							return;
						}
						// Reply 1 means a vote was cast: with haveTicket 5 and isvote false the
						// count shows 6; if isvote was true the 5 already held this vote, so 5
						// stays.
						if (model.returnObj == 1) {
							UI.showToast("投票成功");
							if (!isvote) {
								doctik_tv.setText("得票数：" + (haveTicket + 1));
							} else {
								doctik_tv.setText("得票数：" + haveTicket);
							}

						} else {
							// Any other reply means the vote was cancelled: from the same 5,
							// isvote false shows 5 and isvote true shows 4.
							UI.showToast("取消投票");
							if (!isvote) {
								doctik_tv.setText("得票数：" + haveTicket);
							} else {
								doctik_tv.setText("得票数：" + (haveTicket - 1));
							}
						}
					}
				});
	}

	/**
	 * Free consult: registers the user with this doctor; code 200 opens chat only when the
	 * loginstate preference is true, any other code opens login, and a failed call does nothing.
	 */
	private void addToConsultDoctorKey() {
		ServiceShell.addToConsultDoctorKey(AppStore.docKey, AppStore.hkey,
				new DataCallback<CheckVoteOrNOSM>() {
					@Override
					public void run(ServiceContext context,
							CheckVoteOrNOSM model) {
						if (!context.isSucceeded()) {
							return;
						}
						if (model.code == 200) {
							if (preferences.getBoolean("loginstate", false)) {
								UI.push(ChatActivity.class);
							} else {
								UI.push(LoginActivity.class);
							}
						} else {
							UI.push(LoginActivity.class);
						}
					}
				});
	}

	/**
	 * Reads the vote status to set the label and isvote, then triggers the consult list; a failure
	 * or a non-200 code stops here, so this chain doesn't load the middle and right lists.
	 */
	private void showvote() {
		ServiceShell.checkVoteOrNO(AppStore.docKey, AppStore.hkey,
				new DataCallback<CheckVoteOrNOSM>() {
					@Override
					public void run(ServiceContext context,
							CheckVoteOrNOSM model) {
						if (!context.isSucceeded()) {
							return;
						}
						if (!(model.code == 200)) {
							return;
						}
						if (model.returnObj == 0) {
							vote_tv.setText("投票");
							isvote = false;
						} else {
							vote_tv.setText("已投票");
							isvote = true;
						}
						DoctorMidInfoFragment.getYConsultList();
					}
				});
	}

	/**
	 * Paid consult: code 0 opens the agreement screen, 1 opens chat, 2 shows an under-review
	 * toast, and any other code does nothing.
	 */
	private void isExistContractOrderON() {
		ServiceShell.isExistContractOrderON(AppStore.docKey, AppStore.hkey,
				new DataCallback<GetYConsultListSM>() {
					@Override
					public void run(ServiceContext context,
							GetYConsultListSM model) {
						if (!context.isSucceeded()) {
							return;
						}
						if (model.code == 0) {
							UI.push(AgreementActivity.class);
						} else if (model.code == 1) {
							UI.push(ChatActivity.class);
						} else if (model.code == 2) {
							UI.showToast("审核中，请耐心等待...");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vote_tv:
			// pagename, and agreementname for the fee buttons, are stored in AppStore before each
			// request or screen push.
			AppStore.pagename = "医生信息";
			userid = preferences.getString("userId", "");
			if ("".equals(userid)) {
				UI.push(LoginActivity.class);
			} else {
				checkVoteOrNO();
			}

			break;
		case R.id.freeask_tv:
			AppStore.pagename = "聊天页面";
			addToConsultDoctorKey();
			break;
		case R.id.payedask_tv://付费咨询
			AppStore.pagename = "协议页面";
			AppStore.agreementname = "咨询细则";
			// Login is judged by the loginstate flag here, while the vote button tests for an
			// empty userId.
			if (preferences.getBoolean("loginstate", false)) {
				isExistContractOrderON();
			} else {
				UI.push(LoginActivity.class);
			}
			break;
		case R.id.signing_tv: //签约医生
			AppStore.pagename = "协议页面";
			AppStore.agreementname = "签约细则";
			AppStore.ordertype="签约医生";
			// Contract goes straight to the agreement screen, without the contract-order check
			// used for paid consult.
			if (preferences.getBoolean("loginstate", false)) {
				UI.push(AgreementActivity.class);
			} else {
				UI.push(LoginActivity.class);
			}
			break;
		case R.id.docinfo_left_down_iv:
			// Exactly two lines counts as collapsed and expands to up to 150 lines; any other
			// count, including a one-line text, sets it to two lines.
			if(goodat_tv.getLineCount() == 2){
				goodat_tv.setMaxLines(150);
				down_iv.setImageResource(R.drawable.up);
			}else{
				goodat_tv.setLines(2);
				down_iv.setImageResource(R.drawable.down);
			}
			
			break;
		default:
			break;
		}
	}
	
}
