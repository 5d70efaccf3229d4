/*
 * Screen for attaching one check sheet: the user picks a check type on CheckTypeActivity and a
 * photo through the camera/gallery dialog, then confirms. Confirming encodes the photo as Base64
 * and packs type name, type key and image into one delimited record appended to
 * AppStore.imgStrList, while an ImgVM with the name and local path goes into AppStore.imglist. The
 * photo callbacks set imgPath and the isselect flag that confirmation requires. AppStore.checkname
 * is the shared state between this screen and the type picker; it is cleared after a successful
 * add or on cancel so the next visit starts empty.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dandelion.AppPickPhotoEvent;
import com.dandelion.AppTakePhotoEvent;
import com.dandelion.controls.ImageBox;
import com.dandelion.lib.L;
import com.dandelion.lib.UI;
import com.dandelion.operations.Operation;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.UploadFile;
import com.sky.sickroom.sick.view.XiangjiDialogView;
import com.sky.sickroom.sick.viewmodel.ImgVM;

import java.util.ArrayList;

public class AddCheckActivity extends Activity implements View.OnClickListener,AppPickPhotoEvent, AppTakePhotoEvent{
	private static final String TAG = "AddCheckActivity";

	private TextView title_mid_tv,title_right_tv,title_left_tv,type_tv;
	private ImageView title_img,add_check_img,add_medicine_img;
	private LinearLayout title_layout,quxiaoLinearlayout;
	
	/**
	 * Holds the most recently built record; public and static, so it outlives this activity
	 * instance.
	 */
	public static String imgStr;
	public static String imgStr1;
	private String mimgStr = "";
	private String mimgStr1 = "";
	private RelativeLayout add_type_rl,checklistRelativeLayout,paizhaoRelativeLayout,xiangceRelativeLayout;
	AlertDialog builder;
	private ImageBox checkpic_ib;
	String imgPath;
	String f,fin,fi;
	/**
	 * Becomes true only in a photo callback and is reset after a successful add; confirmation is
	 * refused while it is false.
	 */
	boolean isselect;
	
	private ArrayList<ImgVM> list=new ArrayList<ImgVM>();
	/**
	 * Every picked or taken photo path is appended here, while imgPath keeps only the latest one.
	 */
	private ArrayList<String> piclist=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_add_check);
		findview();
		initview();
		initdata();
		addlistener();
	}
	
	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		add_type_rl.setOnClickListener(this);
		checklistRelativeLayout.setOnClickListener(this);
	}

	
	private void initdata() {
		// Copies AppStore.checkname into the type label; an empty name leaves the label empty,
		// which blocks confirmation.
		type_tv.setText(AppStore.checkname);
	}

	private void initview() {
		title_mid_tv.setText("添加检查单");
		title_right_tv.setText("确定");		
	}
	
	private void findview() {
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		checklistRelativeLayout=(RelativeLayout) findViewById(R.id.checklistRelativeLayout);
		add_type_rl=(RelativeLayout) findViewById(R.id.add_check_activity_rl_type);
		type_tv=(TextView) findViewById(R.id.type_tv);
		checkpic_ib=(ImageBox) findViewById(R.id.checkpic_ib);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			// Cancelling clears the shared check name so a half-made choice does not show up on
			// the next visit.
			AppStore.resume=false;
			AppStore.checkname="";
			UI.pop();
			break;
		case R.id.sick_title_right_tv:
			// The type label is checked, not AppStore.checkname directly; they match because
			// onResume refreshes the label from the store.
			if(TextUtils.isEmpty(type_tv.getText().toString())){
				UI.showToast("请选择检查单类型！");
				break;
			}
			if(isselect==false){
				UI.showToast("您还没有选择图片呢！");
				break;
			}
			
			AppStore.resume=false;
			// Only the latest photo (imgPath) is encoded, even when several were chosen into
			// piclist.
			String img=UploadFile.imgToBase64(imgPath);
			// Fields are joined by the "fengeshuxing" marker and the record ends with the
			// "fengeshuzu" marker, the same pair AddMedcineActivity uses. For example, name "X",
			// key "k" and Base64 "abc" give
			// X|*****fengeshuxing*****|k|*****fengeshuxing*****|abc|@@@@@fengeshuzu@@@@@|.
			imgStr=AppStore.checkname+"|*****fengeshuxing*****|"+AppStore.typeKeyString+"|*****fengeshuxing*****|"+img+"|@@@@@fengeshuzu@@@@@|";
			imgStr1=imgStr1+imgStr;
			AppStore.imgStrList.add(imgStr);
			
			ImgVM vm=new ImgVM();
			vm.imgname=AppStore.checkname;
			vm.imgpath=imgPath;
			// imgStrList and imglist each get one entry per confirmed check, so their indexes
			// match.
			AppStore.imglist.add(vm);
			AppStore.checkname="";
			isselect=false;
			UI.pop();
			break;
		case R.id.add_check_activity_rl_type:
			UI.push(CheckTypeActivity.class);
			break;
			
		case R.id.checklistRelativeLayout:
			XiangjiDialogView view = new XiangjiDialogView(this);
	        // Shows the camera/gallery chooser as an overlay; the chosen photo comes back through
	        // appTakePhoto or appPickPhoto.
	        L.dialog.overlayContent(view, -1, -1, 0,null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		// Re-reads AppStore.checkname on every resume, so a type set while another screen was on
		// top appears on return.
		initdata();
	}
	
	@Override
	public void appTakePhoto(String filePath) {
		imgPath =filePath;
		piclist.add(imgPath);
		checkpic_ib.getSource().setImageFilePath(filePath);
		isselect=true;
	}

	@Override
	public void appPickPhoto(String filePath) {
		imgPath =filePath;
		piclist.add(imgPath);
		checkpic_ib.getSource().setImageFilePath(filePath);
		isselect=true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UI.pop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to the Operation helper, which is how camera and gallery results
		// reach the photo callbacks here.
		Operation.handle(data, resultCode);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the Operation helper keep its pending-operation state across a save and restore of
		// the activity.
		Operation.save(outState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Operation.restore(savedInstanceState);
	}

}
