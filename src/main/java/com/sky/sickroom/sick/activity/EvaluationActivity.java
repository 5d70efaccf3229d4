/*
 * Collects a rating, a title, a review text and a hospital comment, and submits them through
 * ServiceShell.addEvaluate. Tapping "提交" runs the checks in onClick in order, and addEvaluate is
 * called only when all of them pass. The rating bar drives the label beside it through
 * onRatingChanged. The request also carries doctor, hospital and user values read from AppStore,
 * and a successful submit sets AppStore.commentssuccess to true.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

/**
 *  
 * @ClassName: EvaluationActivity 
 * @Description: 评价页面
 *  
 */
public class EvaluationActivity extends Activity  implements  View.OnClickListener, RatingBar.OnRatingBarChangeListener{
	private ImageView title_img;
	private TextView title_mid_tv,title_right_tv,title_left_tv,type_tv,commentsresult_tv;
	private LinearLayout title_layout;
	private EditText content_et,forhos_et,title_et;
	private RatingBar comments_ratingbarId;
	
	private String evaluateMsg,putLevel,evaluateMsgForY,msgTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_evaluation);
		init();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		
		forhos_et=(EditText) findViewById(R.id.forhos_et);
		title_et=(EditText) findViewById(R.id.title_et);
		content_et=(EditText) findViewById(R.id.content_et);
		commentsresult_tv=(TextView) findViewById(R.id.commentsresult_tv);
		
		comments_ratingbarId=(RatingBar) findViewById(R.id.comments_ratingbarId);
		comments_ratingbarId.setOnRatingBarChangeListener(this);
		
		title_mid_tv.setText("评价");
		title_left_tv.setText("返回");
		title_right_tv.setText("提交");
		title_right_tv.setOnClickListener(this);
		title_layout.setOnClickListener(this);
	}


	/**
	 * 添加评论
	 */
	private void addEvaluate() {	
		// After trimming, every remaining space is removed, inner ones too: "very good" is sent as
		// "verygood". The checks in onClick only trim, so text made only of spaces is rejected
		// there.
		evaluateMsgForY=forhos_et.getText().toString().trim().replaceAll(" ", "");
		msgTitle=title_et.getText().toString().trim().replaceAll(" ", "");
		evaluateMsg=content_et.getText().toString().trim().replaceAll(" ", "");
		putLevel="5";//固定提交5分
		ServiceShell.addEvaluate(AppStore.docKey, AppStore.hkey, AppStore.medicalHistory,
				evaluateMsgForY, msgTitle, evaluateMsg, AppStore.hospitalKey, putLevel, AppStore.headImgUrl, AppStore.hName,AppStore.hUserId,"", new DataCallback<AddBMISM>() {

					@Override
					public void run(ServiceContext context, AddBMISM data) {
						// The page closes only on success with code 200. Any other result leaves
						// the form open and says so.
						if(context.isSucceeded()&&data.code==200){
							UI.showToast("评论成功！");
							AppStore.commentssuccess=true;
							UI.pop();
						} else {
							UI.showToast("评论失败！");
						}
					}
				});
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
		case R.id.sick_title_right_tv:
			// The checks run in this order and only the first failure is shown. A rating of 0
			// means the bar was never set or was cleared.
			if (comments_ratingbarId.getRating()==0) {
				UI.showToast("请打分！");
			}else if (TextUtils.isEmpty(title_et.getText().toString().trim())) {
				UI.showToast("请填写标题！");
			}else if (TextUtils.isEmpty(content_et.getText().toString().trim())) {
				UI.showToast("请填写评价内容！");
			}else if (TextUtils.isEmpty(forhos_et.getText().toString().trim())) {
				UI.showToast("请填写对医院的评价！");
			}else {
				addEvaluate();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Only whole ratings from 1 to 5 get a label; any other value, such as 0 or 2.5, shows
		// "请评价". The label follows the bar, not the level that addEvaluate submits.
		if(rating==5)
		{
			commentsresult_tv.setText("非常满意");
		}else if(rating==4){
			commentsresult_tv.setText("很满意");
		}else if(rating==3){
			commentsresult_tv.setText("满意");
		}else if(rating==2){
			commentsresult_tv.setText("良好");
		}else if(rating==1){
			commentsresult_tv.setText("一般");
		}else{
			commentsresult_tv.setText("请评价");
		}
	}
}
