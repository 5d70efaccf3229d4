/*
 * Shows a list of public-welfare sponsorship entries fetched from the service and opens a detail
 * screen for the tapped one. onCreate binds the views and creates the backing list, wires the back
 * button, then starts the fetch. The fetch callback copies the returned items into the list and
 * attaches a new adapter. The list is shared state: item clicks index into it and pass the chosen
 * entry on through AppStore.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.adapter.GongYiZanZhuAdapter;
import com.sky.sickroom.sick.servicemodel.GongYiZanZhuMV;
import com.sky.sickroom.sick.servicemodel.GongYiZanZhuMVList;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.util.ShowProgressBarUtil;

import java.util.ArrayList;

/**
 * 公益资助  列表
 */
public class GongYiZanZhuActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private LinearLayout llFh;
	private TextView tv_title;
	private TextView tv_right;
	private ArrayList<GongYiZanZhuMV> list;
	private ListView lv;
	private GongYiZanZhuAdapter adapter;
	/**
	 * Read only by lv.setSelection in findView, and nothing here assigns it, so the selection uses
	 * the int default of 0.
	 */
	private int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gong_yi_zan_zhu);
		findView();
		addListener();
		getGongYiZanZhuList();
	}
	private void getGongYiZanZhuList(){
		// Relies on findView having already created list, which is why onCreate runs findView
		// before this fetch.
		list.clear();
		ShowProgressBarUtil.showProBar(this, "");
		ServiceShell.getFongYiZanZhu(new DataCallback<GongYiZanZhuMVList>() {
			@Override
			public void run(ServiceContext context,GongYiZanZhuMVList data) {
				// The progress bar is closed before the result is checked, so it also goes away on
				// a null result or a non-200 code; in those cases the list stays empty and no
				// adapter is set.
				ShowProgressBarUtil.dismissProBar();
				if(data!=null && data.code==200){
					for (int i = 0; i < data.returnObj.size(); i++) {
						list.add(data.returnObj.get(i));
					}
					adapter =new GongYiZanZhuAdapter(GongYiZanZhuActivity.this,list);
					lv.setAdapter(adapter);
				}
			}
		});
	}
	
	private void addListener() {
		llFh.setOnClickListener(this);	
	}

	private void findView() {
		llFh=(LinearLayout) findViewById(R.id.sick_titel_left_layout);
		tv_title=(TextView) findViewById(R.id.sick_title_mid_tv);
		tv_right=(TextView) findViewById(R.id.sick_title_right_tv);
		tv_right.setVisibility(View.GONE);
		tv_title.setText(R.string.xys_title);
		list =new ArrayList<GongYiZanZhuMV>();
		lv =(ListView) findViewById(R.id.refresh);
		lv.setSelection(pos);
		lv.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			onBackPressed();
			break;
		default:
			break;
		}		
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes list directly, so the adapter rows must keep the same order as list;
		// the chosen entry reaches the detail screen only through this shared field.
		AppStore.gongYiZanZhu=list.get(position);
		UI.push(GongYiDetailActivity.class);
	}
}
