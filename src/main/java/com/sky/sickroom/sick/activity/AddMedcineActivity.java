package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.servicemodel.MedicineListSM;
import com.sky.sickroom.sick.state.AppStore;

import java.util.ArrayList;

/**
 * Form for one medicine entry. Confirming appends the entry to both AppStore.medicineList and
 * AppStore.medicineStrList.
 */
public class AddMedcineActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "AddMedcineActivity";

	private TextView title_mid_tv,title_right_tv,title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout;
	
	private ArrayList<MedicineListSM> list=new ArrayList<MedicineListSM>();
	private String medicineName;
	private String num;
	private String medicineType;
	private String usage;
	private String feedBack;
	String m,me;
	String med="";
	private EditText mname_et,mfeedback_et,mnum_et,mtype_et,musage_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_add_medicine);
		findview();
		initview();
		addlistener();
	}
	
	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
	}

	private void initdata() {
		// Removes every ASCII space, not just the edges, so "2 片" becomes "2片". Feedback is read
		// here but never validated and may be empty.
		feedBack=mfeedback_et.getText().toString().trim().replaceAll(" ","");
		medicineName=mname_et.getText().toString().trim().replaceAll(" ","");
		num=mnum_et.getText().toString().trim().replaceAll(" ","");
		medicineType=mtype_et.getText().toString().trim().replaceAll(" ","");
		usage=musage_et.getText().toString().trim().replaceAll(" ","");
	}

	private void initview() {
		title_mid_tv.setText("添加药品");
		title_right_tv.setText("确定");		
	}
	
	private void findview() {
		title_mid_tv=(TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv=(TextView) findViewById(R.id.sick_title_right_tv);
		title_left_tv=(TextView) findViewById(R.id.sick_title_left_tv);
		title_img=(ImageView) findViewById(R.id.sick_title_left_img);
		title_layout=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		mname_et=(EditText) findViewById(R.id.mname_et);
		mfeedback_et=(EditText) findViewById(R.id.mfeedback_et);
		mtype_et=(EditText) findViewById(R.id.mtype_et);
		musage_et=(EditText) findViewById(R.id.musage_et);
		mnum_et=(EditText) findViewById(R.id.mnum_et);
		
	}
	
	private String addmedicine(){
		 initdata();
		 // Field order is feedback, name, quantity, dosage form, usage. This differs from the
		 // MedicineListSM fields and is the order the consumer of medicineStrList receives. The record
		 // terminator is added by the caller.
		 return feedBack+"|*****fengeshuxing*****|"+medicineName+"|*****fengeshuxing*****|"+num+"|*****fengeshuxing*****|"+medicineType+"|*****fengeshuxing*****|"+usage;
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
			// resume is cleared on both cancel and confirm.
			AppStore.resume=false;
			UI.pop();
			break;
		case R.id.sick_title_right_tv:
			AppStore.resume=false;
			// Fields are re-read at click time. Checks stop at the first empty required field, so
			// only one message shows per click.
			initdata();
			if(medicineName.equals("")){
				UI.showToast("药品名称不能为空！");
				break;
			}
			if(num.equals("")){
				UI.showToast("药品数量不能为空！");
				break;
			}
			if(medicineType.equals("")){
				UI.showToast("药品剂型不能为空！");
				break;
			}
			if(usage.equals("")){
				UI.showToast("药品用法不能为空！");
				break;
			}
			
			Log.d("hao", "medicineList,mListss"+AppStore.medicineList.size()+","+AppStore.medicineStrList.size());
			MedicineListSM sm=new MedicineListSM();
			sm.MedicineName=medicineName;
			sm.MedicineType=medicineType;
			sm.Num=num;
			sm.Usage=usage;
			// medicineList and medicineStrList grow together, so index i in each is the same medicine. The
			// surrounding logs show both sizes before and after.
			AppStore.medicineList.add(sm);
			
			// Appends the record marker so entries in medicineStrList can be concatenated and split again.
			m=addmedicine()+"|@@@@@fengeshuzu@@@@@|";
			AppStore.medicineStrList.add(m);
			Log.d("hao", "medicineList,mListee"+AppStore.medicineList.size()+","+AppStore.medicineStrList.size());
			
			UI.pop();
			break;
		default:
			break;
		}
	}
}
