/*
 * Builds the course-record form: it either enters a new record or shows one fetched from the
 * server when AppStore.searchdate is non-empty, and that record can be edited after tapping the
 * right title button. onCreate wires a header of record fields, an indicator list and a footer
 * with medicines and images. onResume then pulls values other screens left in AppStore. Dialogs
 * and number pickers write choices into the shared list of ControlListVM entries and into header
 * TextViews. Saving joins header, indicators, medicines and images into separator-delimited
 * strings and sends them through ServiceShell. For a fetched record, images download one at a time
 * on background threads, are saved, and are re-encoded as Base64 entries on the main thread.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.operations.Operation;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.AddmedicineAdapter;
import com.sky.sickroom.sick.adapter.ControlSonAdapter;
import com.sky.sickroom.sick.adapter.ImgAdapter;
import com.sky.sickroom.sick.adapter.InhospitalAdapter;
import com.sky.sickroom.sick.adapter.InhospitalhAdapter;
import com.sky.sickroom.sick.adapter.SickRecordAdapter;
import com.sky.sickroom.sick.servicemodel.AllCitySM;
import com.sky.sickroom.sick.servicemodel.AllKPHospitalSM;
import com.sky.sickroom.sick.servicemodel.CityInfoSM;
import com.sky.sickroom.sick.servicemodel.CitySM;
import com.sky.sickroom.sick.servicemodel.ControlListSM;
import com.sky.sickroom.sick.servicemodel.ControlSonSM;
import com.sky.sickroom.sick.servicemodel.GetControlListSM;
import com.sky.sickroom.sick.servicemodel.GetControlSonListSM;
import com.sky.sickroom.sick.servicemodel.GetDiaryAllSM;
import com.sky.sickroom.sick.servicemodel.HospitalInfoSM;
import com.sky.sickroom.sick.servicemodel.KHDiaryValListSM;
import com.sky.sickroom.sick.servicemodel.KPHospitalSM;
import com.sky.sickroom.sick.servicemodel.KPImgListSM;
import com.sky.sickroom.sick.servicemodel.MedicineListSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.DateTimePickDialogUtil;
import com.sky.sickroom.sick.util.DownloadTools;
import com.sky.sickroom.sick.util.GeneralTools;
import com.sky.sickroom.sick.util.UploadFile;
import com.sky.sickroom.sick.view.CustomLeftNumberPicker;
import com.sky.sickroom.sick.view.CustomRightNumberPicker;
import com.sky.sickroom.sick.view.MyGridView;
import com.sky.sickroom.sick.view.ParentListView;
import com.sky.sickroom.sick.viewmodel.CityItemListBoxCellVM;
import com.sky.sickroom.sick.viewmodel.CityListBoxCellVM;
import com.sky.sickroom.sick.viewmodel.ControlListVM;
import com.sky.sickroom.sick.viewmodel.HospitalItemListBoxCellVM;
import com.sky.sickroom.sick.viewmodel.HospitalListBoxCellVM;
import com.sky.sickroom.sick.viewmodel.ImgVM;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 录入病程记录
 */
public class SickRecordActivitynew extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "SickRecordActivitynew";

	private TextView title_right_tv, closeHospitaldialog, enter_tv, cancel_tv,
			detailed_tv, department_tv, operation_tv, lastouttime_tv,
			inhospital_tv, lastOperationTime_tv, odisease_tv, diagnosis_tv,
			scancel_tv, ssure_tv;

	private TextView bmi_dialog_cencel, // dialog字符串
			bmi_dialog_sure, otherFeeling_tv;

	// 中间字符串
	private TextView title_mid_tv, // 标题
			title_tv;

	// 左侧
	private TextView title_left_tv;
	private ImageView title_img;
	private LinearLayout title_layout, recordtime_ll, indepartment_ll,
			lastsurgery_ll, surgeryname_ll, lastouthos_ll, inhospital_ll,
			diagnosisLl, detailedLl, odiseaseLl;
	private ListView record_lv, inhos_lb_left, inhos_lb_right, slv;

	private EditText record_et, odisease_et;

	CustomLeftNumberPicker left_view;
	CustomRightNumberPicker right_view;
	private TextView recordtime_tv;

	SickRecordAdapter radapter;

	/**
	 * Cities taken from every group of the city reply except the one keyed Hot, flattened in reply
	 * order; a tap at position p in inhos_lb_left reads list_left.get(p).
	 */
	private ArrayList<CityItemListBoxCellVM> list_left = new ArrayList<CityItemListBoxCellVM>();// city
	/**
	 * Hospitals of every group of the hospital reply, flattened in reply order; a tap at position
	 * p in inhos_lb_right reads list_right.get(p).
	 */
	private ArrayList<HospitalItemListBoxCellVM> list_right = new ArrayList<HospitalItemListBoxCellVM>();// hospital
	/**
	 * One entry per indicator row of record_lv. Because the header holds position 0, row position
	 * p maps to list.get(p - 1). getControlList or getDiaryAll fills it, the dialogs edit it, and
	 * getControlsStr serializes it.
	 */
	private ArrayList<ControlListVM> list = new ArrayList<ControlListVM>();// 临床指征
	private ArrayList<ControlListSM> clist = new ArrayList<ControlListSM>();// 症状

	/**
	 * Options shown in the symptom dialog; a tap at position p in slv reads csList.get(p).
	 */
	private ArrayList<ControlSonSM> csList = new ArrayList<ControlSonSM>();

	/**
	 * Set by showBuilder and read when enter_tv is tapped: 1 other disease, 2 department, 3
	 * operation name, 4 other feeling.
	 */
	private int flagdialog;
	private String IllnessSortName = " ";
	private String controls = " ";
	private String departmentName, PHospital;
	private String operationName, conTrolKey, controlName;
	/**
	 * Symptoms ticked in the open symptom dialog, matched by Name; each tap toggles an option in
	 * or out.
	 */
	private ArrayList<ControlSonSM> nameList = new ArrayList<ControlSonSM>();
	private boolean selected;
	private String strkey, strPKey = "", strkey1, strPName, strPKey1, strPName1;
	private ControlListVM controlListVM;
	/**
	 * When true, a successful getControlList is followed by getDiaryAll on the text of record_et
	 * with every space removed.
	 */
	protected boolean dosearch;
	private ArrayList<KHDiaryValListSM> searchcontrolslist = new ArrayList<KHDiaryValListSM>();
	protected GetDiaryAllSM sm;
	private ArrayList<ControlListSM> cclist = new ArrayList<ControlListSM>();

	private AddmedicineAdapter mAdapter;
	protected ArrayList<MedicineListSM> MedicineList = new ArrayList<MedicineListSM>();
	protected ArrayList<KPImgListSM> KPImgList = new ArrayList<KPImgListSM>();
	ArrayList<ImgVM> ilist = new ArrayList<ImgVM>();
	private ImgAdapter adapter;

	private String DiaryStr, ImgStr, Otherillnesses, DepartmentName,
			LastOperationTime, OperationName, symptoms, IllnessSortKey, strname,
			strname1, f, fi, me, med, control, otherillnesses;

	private String temper, rate, pressure, inr, sugar, diaryStr1, sugar2,
			cholesterol, c, bmi, feel, co, m, im, RecordTime, LastTime;
	/**
	 * Set when Edit is tapped on a fetched record; it lets onItemClick handle rows that are
	 * otherwise ignored while a record is shown.
	 */
	boolean controlscanclick;

	Dialog dialog1, dialog;
	public static String diaryStr = " ";
	private SharedPreferences preferences;

	AlertDialog builder;
	private ImageView add_check_img, remove_check, add_medicine_img,
			remove_medicine_iv;

	// 添加listviewheader和footer
	View headerView, footerView;
	private MyGridView gridView;
	private ParentListView medicine_lv;

	// 症状选择时被点击的列表项
	private View sview;

	/**
	 * mremove is the medicine position last tapped, used by the remove-medicine button. pic is the
	 * image position last tapped, removed in onResume when AppStore.delcheck is set.
	 */
	private int mremove, pic;

	// 当前下载的图片序号
	int downloadIndex;

	/**
	 * Created together with the activity, so handleMessage and the runnables posted by downloadImg
	 * run on the main thread. Message 1 carries the bitmap for downloadIndex, which is null when
	 * fetching or decoding failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 处理消息
			switch (msg.what) {
			case 1:
				// The cast accepts null; a failed fetch still reaches saveImage, and an exception
				// there is only printed.
				Bitmap b = (Bitmap) msg.obj;
				try {
					// 保存图片
					DownloadTools.saveImage(b, downloadIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An image that failed does not stop the ones after it.
				downloadIndex = downloadIndex + 1;
				// Starts the fetch for the next index; the chain ends in downloadImg's else branch
				// once downloadIndex reaches the image count.
				downloadImg();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_sick_record_new);
		init();
	}

	private void init() {
		findview();
		initview();

		// The header and footer are built first because addlistener attaches listeners to
		// views inside them. Adding them before setAdapter also avoids the IllegalStateException
		// that older ListView versions throw.
		addHeaderView();
		addFooterView();
		addlistener();

		// radapter wraps list itself, so later changes to list appear after notifyDataSetChanged.
		radapter = new SickRecordAdapter(list, getApplicationContext());
		record_lv.setAdapter(radapter);

		// A non-empty AppStore.searchdate means a saved record is opened. The right button then
		// reads 编辑, the record is fetched by that value, and the form stays locked until the
		// button is tapped.
		if (!AppStore.searchdate.equals("")) {
			title_right_tv.setText("编辑");
			getDiaryAll(AppStore.searchdate);
			cantClick();// 控件不可点击
		}

	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);// 标题
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);// 保存
		title_left_tv = (TextView) findViewById(R.id.sick_title_left_tv);
		title_img = (ImageView) findViewById(R.id.sick_title_left_img);// 返回
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);// 布局

		record_et = (EditText) findViewById(R.id.record_et);
		record_lv = (ListView) findViewById(R.id.record_lv);
	}

	private void initview() {
		// If AppStore already holds images, ilist points at that same list, and getDiaryAll clears
		// both through it.
		if (AppStore.imglist.size() > 0) {
			ilist = AppStore.imglist;
		}
		title_mid_tv.setText("病程记录");
		title_right_tv.setText("保存");
	}

	private void addlistener() {

		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);

		add_medicine_img.setOnClickListener(this);
		remove_medicine_iv.setOnClickListener(this);
		add_check_img.setOnClickListener(this);
		remove_check.setOnClickListener(this);

		diagnosisLl.setOnClickListener(this);
		odiseaseLl.setOnClickListener(this);
		inhospital_ll.setOnClickListener(this);
		recordtime_ll.setOnClickListener(this);
		indepartment_ll.setOnClickListener(this);
		lastsurgery_ll.setOnClickListener(this);
		surgeryname_ll.setOnClickListener(this);
		lastouthos_ll.setOnClickListener(this);
		detailedLl.setOnClickListener(this);
		// record_lv, medicine_lv and gridView share onItemClick, which dispatches on the id of the
		// AdapterView.
		record_lv.setOnItemClickListener(this);
		medicine_lv.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * setClickable(false) overrides the clickable state that setOnClickListener gave these views
	 * in addlistener, so their taps are ignored until edit runs.
	 */
	private void cantClick() {
		add_medicine_img.setClickable(false);
		remove_medicine_iv.setClickable(false);
		add_check_img.setClickable(false);
		remove_check.setClickable(false);
		diagnosisLl.setClickable(false);
		odiseaseLl.setClickable(false);
		inhospital_ll.setClickable(false);
		recordtime_ll.setClickable(false);
		indepartment_ll.setClickable(false);
		lastsurgery_ll.setClickable(false);
		surgeryname_ll.setClickable(false);
		lastouthos_ll.setClickable(false);
		detailedLl.setClickable(false);
		medicine_lv.setClickable(false);
	}

	/**
	 * Unlocks every view cantClick locked except diagnosisLl, so the diagnosis of a fetched record
	 * cannot be changed while editing.
	 */
	private void edit() {
		add_medicine_img.setClickable(true);
		remove_medicine_iv.setClickable(true);
		add_check_img.setClickable(true);
		remove_check.setClickable(true);
		odiseaseLl.setClickable(true);
		inhospital_ll.setClickable(true);
		recordtime_ll.setClickable(true);
		indepartment_ll.setClickable(true);
		lastsurgery_ll.setClickable(true);
		surgeryname_ll.setClickable(true);
		lastouthos_ll.setClickable(true);
		detailedLl.setClickable(true);
		medicine_lv.setClickable(true);
	}

	/**
	 * Called from onResume, so the three header values always mirror AppStore whenever the
	 * activity comes to the front.
	 */
	private void initdata() {
		diagnosis_tv.setText(AppStore.illnessName);
		odisease_tv.setText(AppStore.otherDisease);
		detailed_tv.setText(AppStore.illnessNamedetail);
	}

	/**
	 * 添加标题
	 */
	private void addHeaderView() {
		// Passing record_lv as parent with attachToRoot false gives the header ListView layout
		// params without attaching it twice.
		headerView = getLayoutInflater().inflate(R.layout.mildelayout,
				record_lv, false);
		// 诊断
		diagnosisLl = (LinearLayout) headerView.findViewById(R.id.diagnosisLl);
		diagnosis_tv = (TextView) headerView.findViewById(R.id.diagnosis_tv);

		// 其他疾病
		odiseaseLl = (LinearLayout) headerView.findViewById(R.id.odiseaseLl);
		odisease_tv = (TextView) headerView.findViewById(R.id.odisease_tv);

		inhospital_ll = (LinearLayout) headerView
				.findViewById(R.id.inhospital_ll);

		recordtime_ll = (LinearLayout) headerView
				.findViewById(R.id.recordtime_ll);
		recordtime_tv = (TextView) headerView.findViewById(R.id.recordtime_tv);
		indepartment_ll = (LinearLayout) headerView
				.findViewById(R.id.indepartment_ll);
		lastsurgery_ll = (LinearLayout) headerView
				.findViewById(R.id.lastsurgery_ll);
		surgeryname_ll = (LinearLayout) headerView
				.findViewById(R.id.surgeryname_ll);
		lastouthos_ll = (LinearLayout) headerView
				.findViewById(R.id.lastouthos_ll);

		inhospital_tv = (TextView) headerView
				.findViewById(R.id.inhospital_tv);
		department_tv = (TextView) headerView
				.findViewById(R.id.department_tv);
		operation_tv = (TextView) headerView.findViewById(R.id.operation_tv);
		lastOperationTime_tv = (TextView) headerView
				.findViewById(R.id.lastOperationTime_tv);// 上次手术时间
		lastouttime_tv = (TextView) headerView.findViewById(R.id.lastouttime_tv);// 上次出院时间

		detailedLl = (LinearLayout) headerView.findViewById(R.id.detailedLl);
		detailed_tv = (TextView) headerView.findViewById(R.id.detailed_tv);
		// Added as not selectable with no data. It takes position 0, which is why onItemClick
		// reads list at arg2 - 1.
		record_lv.addHeaderView(headerView, null, false);

	}

	/**
	 * 添加尾部
	 */
	private void addFooterView() {
		footerView = getLayoutInflater().inflate(R.layout.lowlayout,
				record_lv, false);
		add_medicine_img = (ImageView) footerView
				.findViewById(R.id.sick_record_add_medicine);
		remove_medicine_iv = (ImageView) footerView
				.findViewById(R.id.sick_record_remove_medicine);
		add_check_img = (ImageView) footerView
				.findViewById(R.id.sick_record_add_check);
		remove_check = (ImageView) footerView
				.findViewById(R.id.sick_record_remove_check);
		medicine_lv = (ParentListView) footerView
				.findViewById(R.id.addmedicine_lv);
		gridView = (MyGridView) footerView.findViewById(R.id.mgridview);
		// Holds the medicine list and image grid below the indicator rows; also not selectable.
		record_lv.addFooterView(footerView, null, false);

	}

	/**
	 * 获取临床指征
	 * 
	 * @param strKey
	 */
	private void getControlList(String strKey) {
		// list is emptied at once, before the reply; a failed call or a code other than 200 leaves
		// it empty.
		list.clear();
		ServiceShell.getControlList(strKey,
				new DataCallback<GetControlListSM>() {
					@Override
					public void run(ServiceContext context, GetControlListSM data) {
						// Only a successful call whose code is 200 fills list.
						if (context.isSucceeded()) {
							if (data.code == 200) {
								if (data != null && data.returnObj.size() > 0) {
									// Each item becomes a ControlListVM copying OuterKey,
									// keyString, StrName and ControlType, in reply order; cclist
									// keeps the whole reply.
									for (ControlListSM item : data.returnObj) {
										cclist = data.returnObj;
										controlListVM = new ControlListVM();
										controlListVM.OuterKey = item.OuterKey;
										controlListVM.keyString = item.keyString;
										controlListVM.StrName = item.StrName;
										controlListVM.ControlType = item.ControlType;
										list.add(controlListVM);
									}
									radapter.notifyDataSetChanged();
									// Clearing AppStore.resume stops onResume from reloading the
									// indicators on later returns. It stays set when the reply has
									// no items.
									AppStore.resume = false;
								} else {
									// A placeholder with an empty OuterKey keeps one row in list
									// when the server returns no indicators.
									ControlListVM vm = new ControlListVM();
									vm.OuterKey = "";
									list.add(vm);
									radapter.notifyDataSetChanged();
								}
								// The search runs only after the indicators arrive, so a fetched
								// record replaces a freshly loaded list.
								if (dosearch) {
									getDiaryAll(record_et.getText().toString()
											.trim().replaceAll(" ", ""));
								}
							}
						}
					}
				});
	}

	private void getKPHospitalList(String KeyString) {
		// list_right is emptied before the request; the right list gets a new adapter only when
		// code is 200 and items came back.
		list_right.clear();
		ServiceShell.getKPHospitalList(KeyString,
				new DataCallback<AllKPHospitalSM>() {

					@Override
					public void run(ServiceContext context,
							AllKPHospitalSM data) {
						if (context.isSucceeded()) {
							if (data.code == 200 && data.returnObj.size() > 0) {
								// Every hospital of every group is appended, so list_right
								// positions follow the reply order across groups.
								for (KPHospitalSM item : data.returnObj) {
									HospitalListBoxCellVM vm = new HospitalListBoxCellVM();
									vm.key = item.key;
									if (item.value.size() > 0) {
										for (HospitalInfoSM sm : item.value) {
											HospitalItemListBoxCellVM hvm = new HospitalItemListBoxCellVM();
											hvm.cityName = sm.cityName;
											hvm.keyString = sm.keyString;
											hvm.name = sm.name;
											hvm.dpartmentKey = sm.dpartmentKey;
											list_right.add(hvm);
										}
									}
								}
								inhos_lb_right
										.setAdapter(new InhospitalhAdapter(
												list_right,
												getApplicationContext()));
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Ids from the title bar, header, footer and the dialogs all route through this one
		// switch.
		switch (v.getId()) {
		case R.id.sick_record_add_medicine:
			// An empty recordstate is neither newrecord nor anything else special, so on return
			// onResume redraws medicines and images instead of clearing them.
			AppStore.recordstate = "";
			// Adding a medicine needs both a diagnosis and a record time, the same two fields a
			// new record needs to be saved.
			if (!diagnosis_tv.getText().toString().equals("")
					&& !recordtime_tv.getText().toString().equals("")) {
				UI.push(AddMedcineActivity.class);
			} else {
				UI.showToast("请填写必填项！");
			}
			break;

		case R.id.sick_record_remove_medicine:
			Log.e("hao", AppStore.medicineList.size() + "" + AppStore.canremove);
			med = "";
			// Removal runs only when AppStore.canremove is set. mremove is the position last
			// tapped in the medicine list. The same index is removed from medicineStrList and medicineList
			// to keep the two aligned.
			if (AppStore.medicineList.size() > 0 && AppStore.canremove) {
				AppStore.medicineStrList.remove(mremove);
				AppStore.medicineList.remove(mremove);
				mAdapter.notifyDataSetChanged();
				mAdapter.selectPosition(100);
			} else {
				UI.showToast("请选择需要删除的服药记录！");
			}
			// The flag is cleared on every tap, so a further removal needs AppStore.canremove set
			// again.
			AppStore.canremove = false;
			break;

		case R.id.sick_record_add_check:
			AppStore.recordstate = "";
			// Six images is the cap; AddCheckActivity opens only while fewer are held.
			if (AppStore.imglist.size() == 6) {
				UI.showToast("最多上传图片为六张！");
			} else {
				UI.push(AddCheckActivity.class);
			}

			break;

		case R.id.sick_record_remove_check:
			// Removes the last image. With no images the index is -1, but delcheck reaches its
			// toast branch before using it.
			delcheck(AppStore.imglist.size() - 1);
			break;

		case R.id.diagnosisLl://
			AppStore.recordstate = "";
			UI.push(DiagnoseActivity.class);
			break;

		case R.id.detailedLl://
			AppStore.recordstate = "";
			UI.push(DiagnoseDetailActivity.class);
			break;

		case R.id.odiseaseLl://
			showBuilder(1, v);
			break;

		case R.id.inhospital_ll:// 住院医院
			// The hospital picker is a bottom dialog with cities on the left and that city's
			// hospitals on the right. Tapping a hospital fills inhospital_tv and closes it.
			builder = new AlertDialog.Builder(this).create();
			View view1 = View.inflate(getApplicationContext(),
					R.layout.view_inhospital, null);
			Window window1 = builder.getWindow();
			window1.setGravity(Gravity.BOTTOM);
			closeHospitaldialog = (TextView) view1
					.findViewById(R.id.closeHospitaldialog);
			inhos_lb_left = (ListView) view1.findViewById(R.id.inhos_lb_left);
			inhos_lb_right = (ListView) view1.findViewById(R.id.inhos_lb_right);
			inhos_lb_left.setOnItemClickListener(this);
			inhos_lb_right.setOnItemClickListener(this);
			closeHospitaldialog.setOnClickListener(this);
			list_left.clear();
			// The dialog is shown before the city reply arrives; the left list fills when the
			// callback runs.
			ServiceShell.getCityList(new DataCallback<AllCitySM>() {
				@Override
				public void run(ServiceContext context, AllCitySM data) {
					if (context.isSucceeded()) {
						if (data.code == 200 && data.returnObj.size() > 0) {
							CityListBoxCellVM vm = null;
							for (CitySM item : data.returnObj) {
								vm = new CityListBoxCellVM();
								vm.key = item.key;
								// The Hot group is skipped; every city of the other groups goes
								// into list_left.
								if (!item.key.equals("Hot")
										&& item.value.size() > 0) {
									for (CityInfoSM sm : item.value) {
										CityItemListBoxCellVM cvm = new CityItemListBoxCellVM();
										cvm.cityName = sm.cityName;
										cvm.keyString = sm.keyString;
										list_left.add(cvm);
									}
								}
							}
							inhos_lb_left
									.setAdapter(new InhospitalAdapter(
											list_left, getApplicationContext()));
						}
					}
				}
			});
			builder.setView(view1);
			builder.show();
			break;

		case R.id.indepartment_ll://
			showBuilder(2, v);
			break;

		case R.id.recordtime_ll:// 记录时间：
			// Each date picker writes into its own TextView. AppStore.timeflag records which one
			// opened: 1 record time, 2 last operation time, 3 last discharge time.
			AppStore.hidetimepk = true;
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					SickRecordActivitynew.this, "");
			dateTimePicKDialog.dateTimePicKDialog(recordtime_tv);
			AppStore.timeflag = 1;
			break;

		case R.id.lastsurgery_ll://
			AppStore.hidetimepk = true;
			DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(
					SickRecordActivitynew.this, "");
			dateTimePicKDialog1.dateTimePicKDialog(lastOperationTime_tv);
			AppStore.timeflag = 2;
			break;

		case R.id.surgeryname_ll://
			showBuilder(3, v);
			break;

		case R.id.lastouthos_ll://
			AppStore.hidetimepk = true;
			DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(
					SickRecordActivitynew.this, "");
			dateTimePicKDialog2.dateTimePicKDialog(lastouttime_tv);
			AppStore.timeflag = 3;
			break;

		// 左侧返回
		case R.id.sick_titel_left_layout:
			// Leaving clears the AppStore values this screen shares with its sub-screens before
			// popping.
			AppStore.illnessName = "";
			AppStore.otherDisease = "";
			AppStore.illnessNamedetail = "";
			AppStore.recordstate = "";
			AppStore.medicineList.clear();
			AppStore.imgStrList.clear();
			AppStore.medicineStrList.clear();
			UI.pop();
			break;

		// 保存
		case R.id.sick_title_right_tv:
			// For a fetched record the button toggles: the first tap turns 编辑 into 保存 and unlocks
			// the form, and the next tap saves with delAndAddDiaryAll. A new record needs
			// diagnosis and record time before addDiaryAll runs.
			if (!AppStore.searchdate.equals("")) {
				if (title_right_tv.getText().toString().equals("编辑")) {
					title_right_tv.setText("保存");
					edit();// 控件可点击
					controlscanclick = true;
					// editrecord is not newrecord, so onResume keeps redrawing the medicines and
					// images that were loaded.
					AppStore.recordstate = "editrecord";
				} else {
					Log.e("11", "a1");
					delAndAddDiaryAll();
				}
			} else {
				if (!diagnosis_tv.getText().toString().equals("")
						&& !recordtime_tv.getText().toString().equals("")) {
					addDiaryAll();
				} else {
					UI.showToast("请填写必填项！");
				}
			}
			break;

		// 关闭医院选择dialog
		case R.id.closeHospitaldialog:
			builder.dismiss();
			break;

		case R.id.cancel_tv:
			builder.dismiss();
			break;

		case R.id.enter_tv:

			// One dialog serves four fields; flagdialog, set by showBuilder, picks which field
			// gets the text.
			String string = odisease_et.getText().toString();
			Log.e("hu", "确定");
			if (flagdialog == 1) {
				// Text over ten characters, for example eleven, also gets wrap-content params with
				// right gravity and top text gravity. Shorter text only sets the value.
				if (string.length() > 10) {
					LayoutParams lp = new LayoutParams(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.RIGHT;
					odisease_tv.setLayoutParams(lp);
					odisease_tv.setGravity(Gravity.TOP);
					odisease_tv.setText(string);
					otherillnesses = string;
					Otherillnesses = string;
					AppStore.otherDisease = string;
				} else {
					odisease_tv.setText(string);
					otherillnesses = string;
					Otherillnesses = string;
					AppStore.otherDisease = string;
				}
			} else if (flagdialog == 2) {
				department_tv.setText(string);
				departmentName = string;
				DepartmentName = string;
			} else if (flagdialog == 3) {
				operation_tv.setText(string);
				operationName = string;
				OperationName = string;
				// Empty strings become one space, the same placeholder the save methods use for
				// empty fields.
				if ("".equals(operationName)) {
					operationName = " ";
				}
				if ("".equals(controlName)) {
					controlName = " ";
				}
				if ("".equals(conTrolKey)) {
					conTrolKey = " ";
				}
			} else if (flagdialog == 4) {
				Log.e("hu", "值" + string);
				otherFeeling_tv.setText(string);
				// The other feeling goes to list index 1 when that entry's OuterKey is 其他感觉,
				// otherwise to index 2.
				if (list.get(1).OuterKey.equals("其他感觉")) {
					list.get(1).ControlName = string;
				} else {
					list.get(2).ControlName = string;
				}

				Log.e("hu", "确定值----" + otherFeeling_tv.getText().toString() + "----");
			}
			builder.dismiss();
			break;

		case R.id.scancel_tv:
			builder.dismiss();
			break;

		case R.id.ssure_tv:

			// With nothing ticked, Sure only closes the dialog and the row keeps its text.
			if (nameList.size() == 0) {
				builder.dismiss();
			} else {
				TextView recordshow_tv = (TextView) sview
						.findViewById(R.id.recordshow_tv);
				// Afterwards strname holds every ticked name, each followed by a comma. strkey,
				// strPName and strPKey hold only the last item's values.
				for (int i = 0; i < nameList.size(); i++) {
					strname += nameList.get(i).Name + ",";
					strkey = nameList.get(i).keyString;
					strPName = nameList.get(i).PName;
					strPKey = nameList.get(i).PKey;
				}

				// Dropping the last character removes the trailing comma: names A and B give
				// "A,B," then "A,B".
				strname1 = strname.substring(0, strname.length() - 1);
				strkey1 = strkey.substring(0, strkey.length() - 1);
				strPName1 = strPName.substring(0, strPName.length() - 1);
				strPKey1 = strPKey.substring(0, strPKey.length() - 1);

				// The symptom choice is stored in list index 0 with ControlType 2.
				list.get(0).ControlName = strname1;
				list.get(0).StrKey = strkey;
				list.get(0).StrName = strPName;
				list.get(0).keyString = strPKey;
				list.get(0).ControlType = 2;
				LayoutParams lp = new LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.RIGHT;
				recordshow_tv.setLayoutParams(lp);
				recordshow_tv.setGravity(Gravity.TOP);
				// sview is the row tapped to open the dialog, so the chosen names appear in that
				// row.
				recordshow_tv.setText(strname1);
				builder.dismiss();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 删除检查报告数据
	 * 
	 * @param p
	 */
	private void delcheck(int p) {
		fi = "";
		Log.d("hao", "AppStore.imglist.size()" + AppStore.imglist.size());
		Log.d("hao", "AppStore.imgStrList.size()" + AppStore.imgStrList.size());
		if (AppStore.imgStrList.size() < AppStore.imglist.size()) {
			// An opened record's entries are built once all its images are loaded.
			UI.showToast("图片加载中，请稍后再删除！");
		} else if (AppStore.imglist.size() > 0) {
			// Removing the same index from both lists keeps each Base64 entry paired with its
			// image. adapter has to be set by showGridView before this runs.
			AppStore.imgStrList.remove(p);
			AppStore.imglist.remove(p);
			adapter.notifyDataSetChanged();
		} else {
			UI.showToast("没有可删除的图片！");
		}

	}

	/**
	 * 输入其他疾病、科室、手术名称或其他感觉
	 * 
	 * @param flag
	 * @param v
	 */
	private void showBuilder(int flag, View v) {

		Log.e("hu", "showbuilder" + flag);
		// Stored before the dialog opens, so the enter_tv handler knows which field the text
		// belongs to.
		flagdialog = flag;
		// Each call builds a new dialog into builder, and that is the one later dismissed by
		// enter_tv or cancel_tv.
		builder = new AlertDialog.Builder(this).create();
		View view3 = View.inflate(this, R.layout.view_otherdisease, null);

		cancel_tv = (TextView) view3.findViewById(R.id.cancel_tv);
		enter_tv = (TextView) view3.findViewById(R.id.enter_tv);
		odisease_et = (EditText) view3.findViewById(R.id.odisease_et);

		cancel_tv.setOnClickListener(this);
		enter_tv.setOnClickListener(this);
		builder.setView(view3);
		builder.show();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// Taps are handled when no record is open, on the image grid at any time so images can be
		// viewed while locked, or after Edit set controlscanclick.
		if (AppStore.searchdate.equals("") || arg0.getId() == R.id.mgridview
				|| controlscanclick) {
			switch (arg0.getId()) {
			case R.id.record_lv:
				// The row kind is found by substring search on OuterKey in this order, and the
				// first match wins. Tapping the first row (arg2 1) reads list.get(0).
				if (list.get(arg2 - 1).OuterKey.contains("BMI")) {
					AppStore.controlname = "BMI";
					// Arguments are left min, max and default, then right min, max and default.
					// For BMI that is 0–200 with 60, and 0–200 with 170.
					showDialogNumberPicker("BMI（体重/身高）", 0, 200, 60, 0, 200,
							170, view);
				} else if (list.get(arg2 - 1).OuterKey
						.contains("INR（国际标准化比值）")) {
					AppStore.controlname = "INR";
					showDialogNumberPicker("INR", 0, 10, 0, 0, 9, 0, view);
				} else if (list.get(arg2 - 1).OuterKey.contains("餐后2小时血糖")) {
					AppStore.controlname = "餐后2小时血糖";
					showDialogNumberPicker("餐后2小时血糖", 2, 20, 5, 0, 9, 0, view);
				} else if (list.get(arg2 - 1).OuterKey.contains("低密度脂蛋白胆固醇")) {
					AppStore.controlname = "低密度脂蛋白胆固醇";
					showDialogNumberPicker("低密度脂蛋白胆固醇", 0, 10, 0, 0, 9, 0, view);
				} else if (list.get(arg2 - 1).OuterKey.contains("空腹血糖")) {
					AppStore.controlname = "空腹血糖";
					showDialogNumberPicker("空腹血糖", 2, 20, 5, 0, 9, 0, view);
				} else if (list.get(arg2 - 1).OuterKey.contains("体温")) {
					AppStore.controlname = "体温";
					// Temperature uses 15–45 with default 37 on the left and one digit 0–9 on the
					// right, so choosing 37 and 5 gives "37.5".
					showDialogNumberPicker("体温", 15, 45, 37, 0, 9, 0, view);
				} else if (list.get(arg2 - 1).OuterKey.contains("血压")) {
					AppStore.controlname = "血压";
					showDialogNumberPicker("血压", 0, 200, 100, 0, 150, 75, view);
				} else if (list.get(arg2 - 1).OuterKey.contains("其他感觉")) {
					Log.e("hu", "其他感觉");
					otherFeeling_tv = (TextView) view.findViewById(R.id.recordshow_tv);
					showBuilder(4, view);
					Log.e("hu", "其他感觉over" + controlName + conTrolKey + "----");
				} else if (list.get(arg2 - 1).OuterKey.contains("心率")) {
					AppStore.controlname = "心率";
					showDialogNumberPicker("心率", 30, 300, 60, 0, 150, 0, view);
					// Hiding the right picker leaves its value at the default 0, so choosing 72
					// shows "72.0次/分钟".
					right_view.setVisibility(View.GONE);
				} else if (list.get(arg2 - 1).OuterKey.contains("症状")) {
					// Resets the selection and every joined string before the symptom dialog opens
					// again.
					nameList.clear();
					strname = "";
					strkey = "";
					strPName = "";
					strPKey = "";
					strname1 = "";
					strkey1 = "";
					strPName1 = "";
					strPKey1 = "";

					builder = new AlertDialog.Builder(this).create();
					View view1 = View.inflate(getApplicationContext(),
							R.layout.view_symptoms, null);
					Window window1 = builder.getWindow();
					window1.setGravity(Gravity.BOTTOM);

					scancel_tv = (TextView) view1.findViewById(R.id.scancel_tv);
					ssure_tv = (TextView) view1.findViewById(R.id.ssure_tv);
					slv = (ListView) view1.findViewById(R.id.slv);
					slv.setOnItemClickListener(this);
					scancel_tv.setOnClickListener(this);
					ssure_tv.setOnClickListener(this);
					clist.clear();
					// Options load for the keyString of the tapped row. sview is kept so ssure_tv
					// can write into that row.
					getControlSonList(list.get(arg2 - 1).keyString);// 获取当前指征的ConTrolKey
					builder.setView(view1);
					builder.show();
					sview = view;
				}
				break;

			case R.id.addmedicine_lv:
				// Remembers the position for the remove-medicine button and highlights that row.
				mremove = arg2;
				mAdapter.selectPosition(arg2);
				mAdapter.notifyDataSetChanged();
				break;

			case R.id.mgridview:
				pic = arg2;
				// The path comes from AppStore.imglist at the tapped position. pic is kept so a
				// delete requested from PicActivity through AppStore.delcheck removes that image
				// in onResume.
				AppStore.picpath = AppStore.imglist.get(arg2).imgpath;
				UI.push(PicActivity.class);
				break;

			case R.id.inhos_lb_left:
				// KeyString
				getKPHospitalList(list_left.get(arg2).keyString);
				break;

			case R.id.inhos_lb_right:
				inhospital_tv.setText(list_right.get(arg2).name);
				// PHospital keeps the choice for getHeaderStr.
				PHospital = inhospital_tv.getText().toString();
				builder.dismiss();
				break;

			case R.id.slv:
				ControlSonSM controlSonSM = csList.get(arg2);
				ImageView i = (ImageView) view
						.findViewById(R.id.xuanzhongImageView);
				// The tick icon flips with each tap, in step with the nameList toggle below.
				if (i.getVisibility() == View.VISIBLE) {
					i.setVisibility(View.GONE);
				} else {
					i.setVisibility(View.VISIBLE);
				}
				if (nameList.size() == 0) {
					nameList.add(controlSonSM);
				} else {
					// An option already in nameList by Name is removed, otherwise it is added, so
					// two taps on one option cancel out.
					boolean f = true;
					for (int j = 0; j < nameList.size(); j++) {
						if (nameList.get(j).Name.equals(controlSonSM.Name)) {
							nameList.remove(j);
							f = false;
						}
					}
					if (f) {
						nameList.add(controlSonSM);
					}
				}
				break;
			}
		}
	}

	/**
	 * 获取指征分类
	 * 
	 * @param strKey
	 */
	private void getControlSonList(String strKey) {
		// csList is emptied at once; slv gets a new adapter only when code is 200 and items came
		// back.
		csList.clear();
		ServiceShell.getControlSonList(strKey,
				new DataCallback<GetControlSonListSM>() {
					@Override
					public void run(ServiceContext context,
							GetControlSonListSM data) {
						if (context.isSucceeded()) {
							if (data.code == 200) {
								if (data != null && data.returnObj.size() > 0) {
									for (ControlSonSM item : data.returnObj) {
										csList.add(item);
									}
									slv.setAdapter(new ControlSonAdapter(csList,
											getApplicationContext()));
								}
							}
						}
					}
				});
	}

	/**
	 * 获取header的数据
	 */
	private String getHeaderStr() {
		// A missing or empty hospital becomes one space, so the field between separators is never
		// empty.
		if (PHospital == null || "".equals(PHospital)) {
			PHospital = " ";
		}
		Log.e("hu", "PHospital" + PHospital);
		// Six header fields joined by the field separator: detail, illness sort key, record time,
		// last discharge time, hospital and AppStore.hkey, closed by the section separator.
		return detailed_tv.getText().toString()
				+ "|*****fengeshuxing*****|" + AppStore.illnessSortKey + "|*****fengeshuxing*****|"
				+ recordtime_tv.getText().toString() + "|*****fengeshuxing*****|"
				+ lastouttime_tv.getText().toString() + "|*****fengeshuxing*****|"
				+ PHospital + "|*****fengeshuxing*****|"
				+ AppStore.hkey + "|^^^^^feigejiekou^^^^^|";
	}

	/**
	 * 拼接病程记录数据
	 * 
	 * @return
	 */
	private String addNecessaryStr() {
		// Takes getControlsStr without its last 22 characters, the length of the entry separator
		// that ends each indicator entry, then appends the section separator. Two entries A and B
		// keep the separator between them and lose only the one after B.
		String str = getHeaderStr()
				+ getControlsStr().substring(0,
						getControlsStr().length() - 22);
		return str + "|^^^^^feigejiekou^^^^^|";
	}

	/**
	 * 保存新的病程记录
	 */
	private void addDiaryAll() {
		// 服药数据
		med = "";
		// Medicine entries are joined in order into AppStore.medcine. When appended to DiaryStr
		// its last 22 characters, the trailing entry separator, are dropped.
		if (AppStore.medicineStrList.size() > 0) {
			for (int i = 0; i < AppStore.medicineStrList.size(); i++) {
				me = AppStore.medicineStrList.get(i);
				med += me;
			}
			AppStore.medcine = med;
		} else {
			AppStore.medcine = "";
		}
		if ("".equals(AppStore.medcine)) {
			DiaryStr = addNecessaryStr();
		} else {
			DiaryStr = addNecessaryStr()
					+ AppStore.medcine.substring(0,
							AppStore.medcine.length() - 22);
		}

		Log.d(TAG, "DiaryStr" + DiaryStr);

		// 上传检查报告数据
		fi = "";
		// Image entries are joined the same way, with the final entry separator dropped; no images
		// gives an empty string.
		if (AppStore.imgStrList.size() > 0) {
			for (int ii = 0; ii < AppStore.imgStrList.size(); ii++) {
				f = AppStore.imgStrList.get(ii);
				fi += f;
			}
			AppStore.imgStr = fi.substring(0, fi.length() - 22);
		} else {
			AppStore.imgStr = "";
		}

		ImgStr = AppStore.imgStr;
		LastOperationTime = AppStore.LastOperationTime;
		IllnessSortKey = AppStore.illnessSortKey;
		IllnessSortName = AppStore.illnessName;
		// Empty optional fields are sent as a single space.
		if (Otherillnesses == null || Otherillnesses.equals("")) {
			Otherillnesses = " ";
		}
		if (DepartmentName == null || DepartmentName.equals("")) {
			DepartmentName = " ";
		}
		if (OperationName == null || OperationName.equals("")) {
			OperationName = " ";
		}

		Log.e("hu", DiaryStr + "," + ImgStr + "," + Otherillnesses + ","
				+ DepartmentName + "," + LastOperationTime + ","
				+ OperationName);
		
		ServiceShell.addDiaryAll(DiaryStr, ImgStr, Otherillnesses,
				DepartmentName, LastOperationTime, OperationName,
				IllnessSortKey, IllnessSortName,
				new DataCallback<GetControlListSM>() {
					@Override
					public void run(ServiceContext context, GetControlListSM data) {
						if (context.isSucceeded()) {

							// Code 200 clears the shared lists and leaves the screen; code 1
							// reports a duplicate record; other codes show nothing.
							if (data.code == 200) {
								UI.showToast("保存成功！");
								AppStore.medicineList.clear();
								AppStore.imglist.clear();
								AppStore.medicineStrList.clear();
								AppStore.imgStrList.clear();
								AppStore.imgStr = "";
								AppStore.LastOperationTime = "";
								UI.pop();
							} else if (data.code == 1) {
								UI.showToast("您已经添加过了，不能重复添加！");
							}

						}
					}
				});

	}

	/**
	 * 修改已有的病程记录
	 */
	private void delAndAddDiaryAll() {

		// Builds the same strings as addDiaryAll, but sends them with AppStore.diaryKey so the
		// server replaces the fetched record.
		Log.e(TAG, "AppStore.mList.size()" + AppStore.medicineStrList.size());
		// 服药数据
		med = "";
		if (AppStore.medicineStrList.size() > 0) {
			for (int i = 0; i < AppStore.medicineStrList.size(); i++) {
				me = AppStore.medicineStrList.get(i);
				med += me;
			}
			AppStore.medcine = med;
		} else {
			AppStore.medcine = "";
		}

		// 上传检查报告数据
		fi = "";
		if (AppStore.imgStrList.size() > 0) {
			for (int ii = 0; ii < AppStore.imgStrList.size(); ii++) {
				f = AppStore.imgStrList.get(ii);
				fi += f;
			}
			AppStore.imgStr = fi.substring(0, fi.length() - 22);
		} else {
			AppStore.imgStr = "";
		}

		// Medicines are appended after the header and indicators only when some exist, with the
		// trailing entry separator dropped.
		if (!"".equals(AppStore.medcine) && AppStore.medcine != null) {
			DiaryStr = addNecessaryStr()
					+ AppStore.medcine.substring(0,
							AppStore.medcine.length() - 22);
		} else {
			DiaryStr = addNecessaryStr();
		}

		Log.d(TAG, "DiaryStr" + DiaryStr);

		ImgStr = AppStore.imgStr;
		// The shown date: the one loaded by getDiaryAll, or the one picked since.
		LastOperationTime = lastOperationTime_tv.getText().toString();
		IllnessSortKey = AppStore.illnessSortKey;
		// The name is read from the shown diagnosis, where addDiaryAll reads AppStore.illnessName.
		IllnessSortName = diagnosis_tv.getText().toString();// 诊断

		if (Otherillnesses == null || Otherillnesses.equals("")) {
			Otherillnesses = " ";
		}
		if (DepartmentName == null || DepartmentName.equals("")) {
			DepartmentName = " ";
		}
		if (OperationName == null || OperationName.equals("")) {
			OperationName = " ";
		}

		Log.e("hu", "symptoms" + symptoms);
		Log.e("hu", "DiaryStr" + DiaryStr);
		Log.e("hu", DiaryStr + "," + ImgStr + "," + Otherillnesses + ","
				+ DepartmentName + "," + LastOperationTime + ","
				+ OperationName);
		// AppStore.diaryKey, set by getDiaryAll, identifies the record to replace.
		ServiceShell.delAndAddDiaryAll(DiaryStr, ImgStr, Otherillnesses,
				DepartmentName, LastOperationTime, OperationName,
				IllnessSortKey, IllnessSortName, AppStore.diaryKey,
				new DataCallback<GetControlListSM>() {
					@Override
					public void run(ServiceContext context, GetControlListSM data) {
						if (context.isSucceeded()) {
							// Success also empties searchdate and recordstate, so the next time
							// this screen opens it starts as a new record.
							if (data.code == 200) {
								UI.showToast("保存成功！");
								AppStore.imgStrList.clear();
								AppStore.medicineList.clear();
								AppStore.imglist.clear();
								AppStore.searchdate = "";
								AppStore.recordstate = "";
								AppStore.medicineStrList.clear();
								AppStore.LastOperationTime = "";
								UI.pop();
							} else if (data.code == 1) {
								UI.showToast("您已经添加过了，不能重复添加！");
							} else {
								UI.showToast("保存失败！");
							}

						}
					}
				});

	}

	/**
	 * 查询病程记录
	 * 
	 * @param string
	 */
	private void getDiaryAll(String string) {
		// Both image lists are emptied before the request, so stale images are gone even if the
		// fetch fails.
		ilist.clear();
		AppStore.imglist.clear();
		ServiceShell.getDiaryAll(AppStore.hkey, string,
				new DataCallback<GetDiaryAllSM>() {
					@Override
					public void run(ServiceContext context, GetDiaryAllSM data) {
						// sm keeps the reply as received, whatever its status.
						sm = data;
						if (context.isSucceeded()) {
							if (data.code == 200) {
								if (data.returnObj != null) {

									// Kept for delAndAddDiaryAll, which names the record to
									// replace with it.
									AppStore.diaryKey = data.returnObj.KeyString;
									diagnosis_tv.setText(data.returnObj.IllnessSortName);
									AppStore.illnessName = data.returnObj.IllnessSortName;
									AppStore.illnessSortKey = data.returnObj.IllnessSortKey;

									// The server's "(null)" text is shown as empty.
									if ("(null)".equals(data.returnObj.PIllnessName)) {
										detailed_tv.setText("");
										AppStore.illnessNamedetail = "";
									} else {
										detailed_tv.setText(data.returnObj.PIllnessName);
										AppStore.illnessNamedetail = data.returnObj.PIllnessName;
									}

									odisease_tv
											.setText(data.returnObj.Otherillnesses);
									AppStore.otherDisease = data.returnObj.Otherillnesses;

									Otherillnesses = data.returnObj.Otherillnesses;
									if (odisease_tv.getText().toString()
											.length() > 10) {
										LayoutParams lp = new LayoutParams(
												android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
												android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
										lp.gravity = Gravity.RIGHT;
										odisease_tv.setLayoutParams(lp);
										odisease_tv.setGravity(Gravity.TOP);
										odisease_tv
												.setText(data.returnObj.Otherillnesses);
										AppStore.otherDisease = data.returnObj.Otherillnesses;
										Otherillnesses = data.returnObj.Otherillnesses;
									}

									// Only the first ten characters of the record time are shown.
									if (!"".equals(data.returnObj.RecordTime)
											&& data.returnObj.RecordTime != null) {
										recordtime_tv
												.setText(data.returnObj.RecordTime
														.substring(0, 10));
									}
									// A hospital of "null" shows as empty and leaves the PHospital
									// field unchanged.
									if (data.returnObj.PHospital.equals("null")) {
										inhospital_tv.setText("");
									} else {
										inhospital_tv
												.setText(data.returnObj.PHospital);
										PHospital = data.returnObj.PHospital;
									}
									department_tv
											.setText(data.returnObj.DepartmentName);
									DepartmentName = data.returnObj.DepartmentName;
									operation_tv
											.setText(data.returnObj.OperationName);
									OperationName = data.returnObj.OperationName;

									// Lasttime
									if (!TextUtils
											.isEmpty(data.returnObj.LastTime)) {
										lastouttime_tv
												.setText(data.returnObj.LastTime
														.substring(0, 10));
									}

									// LastOperationTime
									if (!TextUtils
											.isEmpty(data.returnObj.LastOperationTime)) {
										LastOperationTime = data.returnObj.LastOperationTime
												.substring(0, 10);
										lastOperationTime_tv
												.setText(LastOperationTime);
									}

									// Saved indicators rebuild list. The saved value goes to
									// ControlName, and the indicator name goes to both OuterKey
									// and StrName, so the substring matching in onItemClick works
									// on fetched rows.
									searchcontrolslist = data.returnObj.KHDiaryValList;
									if (searchcontrolslist.size() > 0) {
										list.clear();
										for (KHDiaryValListSM item : searchcontrolslist) {
											ControlListVM vm = new ControlListVM();
											vm.ControlName = item.Str;
											vm.StrKey = item.StrKey;
											vm.OuterKey = item.ControlName;
											vm.StrName = item.ControlName;
											vm.keyString = item.ConTrolKey;
											vm.ControlType = item.ControlType;
											list.add(vm);
										}
										// A new adapter over the same list replaces radapter on
										// record_lv.
										SickRecordAdapter adapter = new SickRecordAdapter(
												list, getApplicationContext());
										record_lv.setAdapter(adapter);
									} else {// 临床指征为空
										ControlListVM vm = new ControlListVM();
										vm.OuterKey = "";
										list.add(vm);
										SickRecordAdapter adapter = new SickRecordAdapter(
												list, getApplicationContext());
										record_lv.setAdapter(adapter);
									}

									// 服药记录
									MedicineList = data.returnObj.MedicineList;

									// AppStore.medicineList and MedicineList name the same list.
									// Each medicine becomes a five-field entry ending with the
									// entry separator, the form the save methods trim.
									AppStore.medicineList = MedicineList;
									if (MedicineList.size() > 0) {
										for (int i = 0; i < MedicineList.size(); i++) {
											m = MedicineList.get(i).FeedBack
													+ "|*****fengeshuxing*****|"
													+ MedicineList.get(i).MedicineName
													+ "|*****fengeshuxing*****|"
													+ MedicineList.get(i).Num
													+ "|*****fengeshuxing*****|"
													+ MedicineList.get(i).MedicineType
													+ "|*****fengeshuxing*****|"
													+ MedicineList.get(i).Usage
													+ "|@@@@@fengeshuzu@@@@@|";
											AppStore.medicineStrList.add(m);
										}
										for (int i = 0; i < AppStore.medicineStrList
												.size(); i++) {
											me = AppStore.medicineStrList.get(i);
											med += me;
										}
										AppStore.medcine = med;
										showListView();
									}

									// KPImgList
									KPImgList = data.returnObj.KPImgList;
									// One ImgVM per server image, in reply order, so index i of
									// AppStore.imglist matches KPImgList.get(i) in downloadImg.
									for (KPImgListSM item : KPImgList) {
										ImgVM vm = new ImgVM();
										vm.imgname = item.Type;
										vm.imgpath = item.PathStr;
										ilist.add(vm);
									}
									AppStore.imglist = ilist;
									showGridView();

									// 网络加载图片
									downloadImg();

								} else {
									UI.showToast("未查找到相关记录");
								}
							}
						}
					}
				});
	}

	/**
	 * 显示数字选择器
	 * 
	 * @param title
	 * @param lmin
	 * @param lmax
	 * @param ldef
	 * @param rmin
	 * @param rmax
	 * @param rdef
	 * @param v
	 */
	private void showDialogNumberPicker(String title, int lmin, int lmax,
			int ldef, int rmin, int rmax, int rdef, final View v) {

		// Not cancelable by an outside touch, so only Sure or Cancel close it.
		dialog1 = new Dialog(this, R.style.MyDialog);
		View view1 = View.inflate(getApplicationContext(),
				R.layout.dialog_bmi, null);
		dialog1.setContentView(view1);
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.show();
		dialog1.getWindow().setGravity(Gravity.BOTTOM);
		left_view = (CustomLeftNumberPicker) view1
				.findViewById(R.id.bmi_dialog_left);
		right_view = (CustomRightNumberPicker) view1
				.findViewById(R.id.bmi_dialog_right);
		title_tv = (TextView) view1.findViewById(R.id.title_tv);
		bmi_dialog_sure = (TextView) view1.findViewById(R.id.bmi_dialog_sure);
		bmi_dialog_cencel = (TextView) view1
				.findViewById(R.id.bmi_dialog_cencel);

		// tnumber is the value TextView inside the tapped row, and the chosen value shows there.
		final TextView tnumber = (TextView) v.findViewById(R.id.recordshow_tv);
		bmi_dialog_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dispatches on AppStore.controlname, set by onItemClick just before this dialog
				// opened. Each kind writes to a fixed list index, for example index 4 for blood
				// pressure with "120/80" and "mmHg" shown.
				if (AppStore.controlname.equals("体温")) {
					if (list.get(2).OuterKey.equals("体温")) {
						list.get(2).ControlName = left_view.getValue() + "."
								+ right_view.getValue();
					} else {
						list.get(1).ControlName = left_view.getValue() + "."
								+ right_view.getValue();
					}

					tnumber.setText("" + left_view.getValue() + "."
							+ right_view.getValue());
				} else if (AppStore.controlname.equals("心率")) {
					list.get(3).ControlName = left_view.getValue() + "."
							+ right_view.getValue();
					tnumber.setText("" + left_view.getValue() + "."
							+ right_view.getValue() + "次/分钟");
				} else if (AppStore.controlname.equals("血压")) {
					list.get(4).ControlName = left_view.getValue() + "/"
							+ right_view.getValue();
					tnumber.setText("" + left_view.getValue() + "/"
							+ right_view.getValue() + "mmHg");
				} else if (AppStore.controlname.equals("INR")) {
					list.get(6).ControlName = left_view.getValue() + "."
							+ right_view.getValue();
					tnumber.setText("" + left_view.getValue() + "."
							+ right_view.getValue());
				} else if (AppStore.controlname.equals("餐后2小时血糖")) {
					list.get(8).ControlName = left_view.getValue() + "."
							+ right_view.getValue();
					tnumber.setText("" + left_view.getValue() + "."
							+ right_view.getValue() + "mmol/L");
				} else if (AppStore.controlname.equals("低密度脂蛋白胆固醇")) {
					list.get(9).ControlName = left_view.getValue() + "."
							+ right_view.getValue();
					tnumber.setText("" + left_view.getValue() + "."
							+ right_view.getValue() + "mmol/L");
				} else if (AppStore.controlname.equals("空腹血糖")) {
					list.get(7).ControlName = left_view.getValue() + "."
							+ right_view.getValue();
					tnumber.setText("" + left_view.getValue() + "."
							+ right_view.getValue() + "mmol/L");
				} else if (AppStore.controlname.equals("BMI")) {
					// BMI receives both picker values, the row's TextView and list, and
					// GeneralTools.getBMINum fills them.
					GeneralTools.getBMINum("" + left_view.getValue(), ""
							+ right_view.getValue(), tnumber, list);
				} else {
					tnumber.setText("" + left_view.getValue() + "."
							+ right_view.getValue());
				}
				dialog1.dismiss();
			}
		});

		bmi_dialog_cencel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		// Ranges and defaults are set after show; each default lies inside its range for every
		// call made in onItemClick.
		left_view.setMinValue(lmin);
		left_view.setMaxValue(lmax);
		left_view.setFocusable(true);
		left_view.setFocusableInTouchMode(true);
		left_view.setValue(ldef);

		right_view.setMinValue(rmin);
		right_view.setMaxValue(rmax);
		right_view.setValue(rdef);

		title_tv.setText(title);
		left_view.setFocusable(true);
		left_view.setFocusableInTouchMode(true);
	}

	/**
	 * 显示九宫格
	 */
	private void showGridView() {
		// With images present the grid shows AppStore.imglist. Otherwise it sets AppStore.url and
		// shows ilist.
		if (AppStore.imglist.size() > 0) {
			adapter = new ImgAdapter(AppStore.imglist, this);
			gridView.setAdapter(adapter);
		} else {
			AppStore.url = true;
			adapter = new ImgAdapter(ilist, this);
			gridView.setAdapter(adapter);
		}

	}

	/**
	 * 显示服药界面
	 */
	private void showListView() {
		// Both branches make the medicine list visible and build a new adapter over the list that
		// holds the data.
		if (AppStore.medicineList.size() > 0) {
			medicine_lv.setVisibility(View.VISIBLE);
			mAdapter = new AddmedicineAdapter(AppStore.medicineList, this);
			medicine_lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else {
			medicine_lv.setVisibility(View.VISIBLE);
			mAdapter = new AddmedicineAdapter(MedicineList, this);
			medicine_lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 返回controls Str
	 * 
	 * @return
	 */
	private String getControlsStr() {
		// Null fields become empty strings. Each entry has five fields, value, StrKey, StrName,
		// keyString and ControlType, and ends with the entry separator. co is never reset here, so
		// each call appends to what earlier calls built.
		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).ControlName == null) {
				list.get(i).ControlName = "";
			}
			if (list.get(i).StrKey == null) {
				list.get(i).StrKey = "";
			}
			if (list.get(i).StrName == null) {
				list.get(i).StrName = "";
			}
			if (list.get(i).keyString == null) {
				list.get(i).keyString = "";
			}
			if (co == null) {
				co = "";
			}
			c = list.get(i).ControlName + "|*****fengeshuxing*****|"
					+ list.get(i).StrKey + "|*****fengeshuxing*****|"
					+ list.get(i).StrName + "|*****fengeshuxing*****|"
					+ list.get(i).keyString + "|*****fengeshuxing*****|"
					+ list.get(i).ControlType + "|@@@@@fengeshuzu@@@@@|";
			co = co + c;
		}
		// After serializing, updateListView empties list and re-adds the header and footer.
		updateListView();
		return co;

	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		initdata();
		// Set while the indicators still need loading; getControlList clears it once a non-empty
		// list arrives.
		if (AppStore.resume) {
			getControlList(AppStore.illnessDpartmentKey);
		}

		// newrecord empties medicines and images; any other state redraws them from AppStore.
		if (AppStore.recordstate.equals("newrecord")) {
			AppStore.medicineList.clear();
			AppStore.imglist.clear();
		} else {
			showListView();
			showGridView();
		}
		// A pending image delete removes position pic, the grid item last opened, and the flag is
		// cleared so it runs once.
		if (AppStore.delcheck) {
			delcheck(pic);
			AppStore.delcheck = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Passes the bundle to Operation on save, and again on restore below.
		super.onSaveInstanceState(outState);
		Operation.save(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Operation.restore(savedInstanceState);
	}

	/**
	 * updateListView
	 */
	private void updateListView() {
		// Empties list, then re-adds the header and footer, removing each first when one is
		// attached.
		list.clear();
		if (record_lv.getHeaderViewsCount() > 0) {
			record_lv.removeHeaderView(headerView);
		}
		record_lv.addHeaderView(headerView, null, false);
		if (record_lv.getFooterViewsCount() > 0) {
			record_lv.removeFooterView(footerView);
		}
		record_lv.addFooterView(footerView, null, false);
		radapter.notifyDataSetChanged();
	}

	private void downloadImg() {

		// Every call starts a fresh thread. The shared downloadIndex moves forward only in the
		// handler, so fetches happen one after another.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(TAG, "ii" + downloadIndex);
					Log.d(TAG, "AppStore.imglist.size()"
							+ AppStore.imglist.size());
					// Each run fetches only the image at index downloadIndex. The handler saves it and
					// calls back here, until downloadIndex reaches the size of the list.
					if (downloadIndex < AppStore.imglist.size()) {
						// 网络图片路径
						Log.d(TAG, "path" + AppStore.imglist.get(downloadIndex).imgpath);
						Bitmap bitmap = null;
						try {
							InputStream in = DownloadTools.getImageStream(AppStore.imglist
									.get(downloadIndex).imgpath);
							// BitmapFactory.decodeStream returns null for data it cannot decode,
							// so msg.obj may be null.
							bitmap = BitmapFactory.decodeStream(in);
							if (in != null) {
								in.close();
							}
						} catch (Exception e) {
							// a failed image is posted as none, and the next one is fetched
							e.printStackTrace();
						}
						// Message 1 hands the bitmap to the main-thread handler, which saves it
						// and requests the next one.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = bitmap;
						handler.sendMessage(msg);

					} else {
						// Once every image is saved, downloadIndex equals the list size. Stepping back
						// leaves it on the last saved index.
						downloadIndex = downloadIndex - 1;
						Log.d(TAG, "p" + DownloadTools.getFilePath()
								+ "/img" + downloadIndex + ".png");
						// Each saved file imgN.png is read back and encoded as Base64 into an
						// image entry: Type, TypeKeyString, data, record separator. KPImgList is
						// read at the same index as AppStore.imglist. This relies on both lists
						// having the same order and length, as getDiaryAll builds imglist from
						// KPImgList. The entries are added on the main thread, which also
						// reads and removes them.
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									for (int i = 0; i < AppStore.imglist.size(); i++) {
										im = KPImgList.get(i).Type + "|*****fengeshuxing*****|"
												+ KPImgList.get(i).TypeKeyString
												+ "|*****fengeshuxing*****|"
												+ UploadFile.imgToBase64(DownloadTools
														.getFilePath()
														+ "/img"
														+ i
														+ ".png") + "|@@@@@fengeshuzu@@@@@|";
										// One entry is added per image in AppStore.imglist, and
										// delcheck's guard compares the two list sizes to know
										// when encoding has finished.
										AppStore.imgStrList.add(im);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}
}
