/*
 * Shows the user's profile and lets the user edit it. onCreate loads the "user" preferences before
 * initdata, because getHUserMsg reads "hkey" from them. The server reply then fills the avatar,
 * nickname, age, sex, history and medical-age fields. All fields start locked. The right title
 * button acts as a two-state toggle: "编辑" unlocks them through edit(), and "保存" runs
 * updateHUserMsg, which validates, submits and, on code 200, locks the fields again. A photo taken
 * or picked is previewed at once and kept as Base64 until the next save, and a TextWatcher filters
 * the nickname while editing.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.AppPickPhotoEvent;
import com.dandelion.AppTakePhotoEvent;
import com.dandelion.controls.ImageFrame;
import com.dandelion.lib.L;
import com.dandelion.lib.UI;
import com.dandelion.operations.Operation;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.HUserMsgSM;
import com.sky.sickroom.sick.servicemodel.UpdateHUserMsgSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.GeneralTools;
import com.sky.sickroom.sick.util.HindSoftKeyboard;
import com.sky.sickroom.sick.util.UploadFile;
import com.sky.sickroom.sick.view.CameroView;

public class PersonalInfoActivity extends Activity implements OnClickListener, AppPickPhotoEvent,AppTakePhotoEvent, TextWatcher{
	private TextView title_right_tv, title_left_tv,title_mid_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	private EditText nicknameTv,ageTv,sexTv,historyTv,acneTv;
	private LinearLayout sick_record;//病历夹
	private ImageFrame picIf;//头像
	private SharedPreferences preferences;//键值对
	private LinearLayout recordp_l;//血压
	private LinearLayout recordsg_l;//血糖
	private String headImgUrl,hkey,medicalAge,medicalHistory,nickname,age,sex;
	/**
	 * This single space is what updateHUserMsg sends as the avatar when no new photo has been
	 * taken or picked since the screen opened.
	 */
	private String headImgUrl64=" ";
	private boolean isSub=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_personal_info);
		preferences=getSharedPreferences("user",Context.MODE_PRIVATE);
		findview();
		initview();
		initdata();
		addlistener();
	}
	private void addlistener() {
		title_layout.setOnClickListener(this);
		sick_record.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		recordp_l.setOnClickListener(this);
		recordsg_l.setOnClickListener(this);
		// DigitsKeyListener(false, true) accepts digits and a decimal point but no sign, so age
		// and medical age take only values like "45" or "2.5".
		ageTv.setKeyListener(new DigitsKeyListener(false,true));
		
		acneTv.setKeyListener(new DigitsKeyListener(false,true));
	}
	private void initdata() {
		getHUserMsg();
	}
	private void initview() {
		title_mid_tv.setText("个人信息");
		title_right_tv.setText("编辑");
	}
	private void findview() {
		title_mid_tv = (TextView)findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView)findViewById(R.id.sick_title_right_tv);
		title_left_tv = (TextView)findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView)findViewById(R.id.sick_title_left_img);
		title_layout = (LinearLayout)findViewById(R.id.sick_titel_left_layout);
		sick_record = (LinearLayout)findViewById(R.id.personal_info_ly_sick_record);
		nicknameTv=(EditText) findViewById(R.id.nicknameTv);
		ageTv=(EditText) findViewById(R.id.ageTv);
		sexTv=(EditText) findViewById(R.id.sexTv);
		historyTv=(EditText) findViewById(R.id.historyTv);
		// The history field is capped at 30 characters, and the same cap applies to text loaded
		// from the server.
		historyTv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)}); 
		acneTv=(EditText) findViewById(R.id.acneTv);
		// These fields start non-focusable so the loaded profile is read-only until edit() runs.
		nicknameTv.setFocusable(false);
		ageTv.setFocusable(false);
		sexTv.setFocusable(false);
		acneTv.setFocusable(false);
		historyTv.setFocusable(false);
		nicknameTv.setFocusableInTouchMode(false);
		ageTv.setFocusableInTouchMode(false);
		acneTv.setFocusableInTouchMode(false);
		historyTv.setFocusableInTouchMode(false);
		
		
		picIf=(ImageFrame) findViewById(R.id.picIf);
		picIf.setShape(ImageFrame.Shape.Circle);
		picIf.getSource().setLimitSize(1024000);
		recordp_l=(LinearLayout) findViewById(R.id.recordp_l);
		recordsg_l=(LinearLayout) findViewById(R.id.recordsg_l);
		// This activity watches the nickname field; onTextChanged applies the filter only while
		// the field is editable.
		nicknameTv.addTextChangedListener(this);
		
	}	
	/**
	 * Reverses edit(): it makes all five fields non-focusable and stops the avatar from being
	 * clickable. It runs after a successful save.
	 */
	private void cantedit(){
		nicknameTv.setFocusable(false);
		ageTv.setFocusable(false);
		sexTv.setFocusable(false);
		historyTv.setFocusable(false);
		acneTv.setFocusable(false);
		nicknameTv.setFocusableInTouchMode(false);
		ageTv.setFocusableInTouchMode(false);
		sexTv.setFocusableInTouchMode(false);
		historyTv.setFocusableInTouchMode(false);
		acneTv.setFocusableInTouchMode(false);
		picIf.setClickable(false);
	}
	/**
	 * Unlocks all five fields, moves focus to the nickname, and only then attaches the avatar
	 * click listener, so the avatar cannot be changed before editing starts.
	 */
	private void edit(){
		nicknameTv.setFocusable(true);
		ageTv.setFocusable(true);
		sexTv.setFocusable(true);
		historyTv.setFocusable(true);
		acneTv.setFocusable(true);
		nicknameTv.setFocusableInTouchMode(true);
		ageTv.setFocusableInTouchMode(true);
		sexTv.setFocusableInTouchMode(true);
		historyTv.setFocusableInTouchMode(true);
		acneTv.setFocusableInTouchMode(true);
		nicknameTv.requestFocus();
		nicknameTv.requestFocusFromTouch();
		picIf.setClickable(true);
		picIf.setOnClickListener(this);
	}
	
	private void  getHUserMsg(){
		// The key comes from the "user" preferences and is empty when none is stored, while
		// updateHUserMsg takes its key from AppStore.hkey instead.
		ServiceShell.getHUserMsg(preferences.getString("hkey",""), new DataCallback<HUserMsgSM>(){
			@Override
			public void run(ServiceContext context,HUserMsgSM data) {
				// The fields are filled only when the call succeeded, returned data and carries
				// code 200; any other outcome leaves the fields unchanged and shows no message.
				if(context.isSucceeded()&&data!=null){//请求成功,返回有效
					if(data.code==200){
						// The avatar URL is also stored in AppStore so it is shared beyond this
						// screen.
						AppStore.headImgUrl=data.returnObj.headImgUrl;
						picIf.getSource().setImageUrl(data.returnObj.headImgUrl,"");
						nicknameTv.setText(data.returnObj.nickname);
						// The age is appended to an empty string so setText receives text rather
						// than a number.
						ageTv.setText(data.returnObj.age+"");
						// Sex 0 shows "男" and any other value shows "女"; updateHUserMsg maps them
						// back to "0" and "1".
						if(data.returnObj.sex==0){
							sexTv.setText("男");
						}else{
							sexTv.setText("女");
						}
						//添加病史，病龄信息
						Log.e("hu","medicalHistory"+data.returnObj.medicalHistory);
						Log.e("hu","medicalAge"+data.returnObj.medicalAge);
						historyTv.setText(data.returnObj.medicalHistory);
						acneTv.setText(data.returnObj.medicalAge);
					}
				}
			}
		});
	}
	
	/**
	 * Reads every field after trimming and removing all spaces, so " Li Ming " becomes "LiMing".
	 * It then checks, in order: age is not empty, sex is exactly "男" or "女", and the nickname is
	 * non-empty and no longer than 8 characters. The request is sent only if all checks pass. Any
	 * failure shows a toast and leaves the screen in "保存" mode, so the user can correct the field
	 * and press again.
	 */
	private void updateHUserMsg(){
		hkey=AppStore.hkey;
		medicalAge=acneTv.getText().toString().trim().replaceAll(" ","");
		medicalHistory=historyTv.getText().toString().trim().replaceAll(" ","");
		nickname=nicknameTv.getText().toString().trim().replaceAll(" ","");
		age=ageTv.getText().toString().trim().replaceAll(" ","");
		if(age.equals("")){
			UI.showToast("年龄不能为空！");
			isSub=false;
		}else{
		if(sexTv.getText().toString().equals("男")){
			sex="0";
		}else if(sexTv.getText().toString().equals("女")){
			sex="1";
		}else{
			UI.showToast("性别不合法！");
			isSub=false;
			return;
		}
		
		Log.e("hu",medicalAge+","+medicalHistory+","+nickname+","+headImgUrl64+","+age+","+sex);
		
	   if(nickname.equals("")){
			UI.showToast("昵称不能为空！");
			isSub=false;
	   }else if(nickname.length()>8){
		   UI.showToast("昵称过长");
		   nicknameTv.setText("");
		   isSub=false;
	   }else{
		ServiceShell.updateHUserMsg(hkey, medicalAge, medicalHistory, nickname, headImgUrl64, age, sex, new DataCallback<UpdateHUserMsgSM>() {
			@Override
			public void run(ServiceContext context, UpdateHUserMsgSM data) {
				if(context.isSucceeded()&&data!=null){//请求成功,返回有效
					// Only on code 200 is the toggle reset to "编辑", the keyboard hidden and the
					// fields locked; a failed call or other code leaves editing open.
					if(data.code==200){
						UI.showToast("修改成功！");
						title_right_tv.setText("编辑");
						HindSoftKeyboard.hideSoftKeyBoard(PersonalInfoActivity.this);
						cantedit();
					}
				}
			}
		});
	}
	}
	}
	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.sick_titel_left_layout:
				UI.pop();
				break;
			case R.id.personal_info_ly_sick_record:
				UI.push(SickRecordActivitynew.class);
				break;
			case R.id.picIf:
				// The camera view is opened as a full overlay. This case is only reachable after
				// edit() has attached the avatar listener.
				CameroView view = new CameroView(this);
				L.dialog.overlayContent(view, -1, -1, 0, null);
				break;
			case R.id.recordp_l:
				// AppStore.showpic tells PicActivity which chart mode was chosen; PicActivity
				// clears it on entry.
				AppStore.showpic="血压图";
				UI.push(PicActivity.class);
				break;
			case R.id.recordsg_l:
				AppStore.showpic="血糖图";
				UI.push(PicActivity.class);
				break;
			case R.id.sick_title_right_tv:
				      // The button's own text holds the mode: "编辑" means the screen is locked,
				      // anything else means edits are pending save.
				      if(title_right_tv.getText().equals("编辑")){
					    title_right_tv.setText("保存");
					    edit();
				      }else{
				    	  updateHUserMsg();
				      }
				break;
		}	
	}
	@Override
	public void appTakePhoto(String filePath) {
		headImgUrl=filePath;
		picIf.getSource().setImageFilePath(filePath);
		headImgUrl64=UploadFile.imgToBase64(headImgUrl);
	}
	@Override
	public void appPickPhoto(String filePath) {
		headImgUrl=filePath;
		picIf.getSource().setImageFilePath(filePath);
		headImgUrl64=UploadFile.imgToBase64(headImgUrl);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UI.pop();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are passed to Operation.handle along with the result code.
		Operation.handle(data, resultCode);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Operation state is saved with the activity's own state and put back in
		// onRestoreInstanceState, so it is kept when the activity is recreated.
		Operation.save(outState);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Operation.restore(savedInstanceState);
	}
	
	/**
	 * Returns true at the first char that isEmojiCharacter rejects, and false for an empty string,
	 * so "abc" gives false.
	 */
	public static boolean containsEmoji(String source) {  
	    int len = source.length();  
	    for (int i = 0; i < len; i++) {  
	        char codePoint = source.charAt(i);  
	        if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情  
	            return true;  
	        }  
	    }  
	    return false;  
	}
	/**
	 * Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Because a char holds at most
	 * 0xFFFF, the last range never matches. So each half of a surrogate pair (0xD800–0xDFFF) is
	 * rejected, and a character outside the BMP counts as two rejected chars.
	 */
	private static boolean isEmojiCharacter(char codePoint) {  
	    return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)  
	            || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))  
	            || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))  
	            || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));  
	} 
	/**
	 * Copies only the accepted chars: "a", then a surrogate pair, then "b" gives "ab". The builder
	 * is created lazily, and the input is returned as-is when nothing was removed.
	 */
	public static String filterEmoji(String source) {
	    if (!containsEmoji(source)) {
	        return source;//如果不包含,直接返回  
	    }
	    StringBuilder buf = null;
	    int len = source.length();
	    for (int i = 0; i < len; i++) {
	        char codePoint = source.charAt(i);
	        if (isEmojiCharacter(codePoint)) { //能匹配的字符不是Emoji表情,予以保留  
	            if (buf == null) {
	                buf = new StringBuilder(source.length());
	            }
	            buf.append(codePoint);
	        }
	    }
	    if (buf == null) {
	        return source;
	    } else {
	        if (buf.length() == len) {//这里的意义在于尽可能少的toString,因为会重新生成字符串  
	            buf = null;
	            return source;
	        } else {
	            return buf.toString();
	        }
	    }
	}
	
	
	
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		 // Runs on every change to the nickname field; while editing, disallowed characters are
		 // taken out of the field.
		 String nickname = GeneralTools.nicknameFilter(nicknameTv.getText().toString());
		 // The equality check stops recursion: setText fires this callback again, but the filtered
		 // text then equals itself. setSelection puts the cursor back at the end.
		 if (nicknameTv.isFocusableInTouchMode() && !nickname.equals(nicknameTv.getText().toString())) {
			 nicknameTv.setText(nickname);
			 nicknameTv.setSelection(nickname.length());
		 }
		
	}
	
	
	
}
