package com.sky.sickroom.sick.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dandelion.lib.UI;
import com.dandelion.service.DataCallback;
import com.dandelion.service.ServiceContext;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.activity.NewAlertActivity;
import com.sky.sickroom.sick.adapter.MyRemindAdapter;
import com.sky.sickroom.sick.servicemodel.GetAllRemindSM;
import com.sky.sickroom.sick.servicemodel.GetDiaryListSM;
import com.sky.sickroom.sick.servicemodel.ObjSM;
import com.sky.sickroom.sick.servicemodel.RemindListSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The reminder calendar: the days of a month, those with reminders marked
 * (AppStore.schDateTagFlag), and below them the reminders of the chosen day (AppStore.date,
 * AppStore.remindlist). A reminder opens in NewAlertActivity to be viewed, edited or deleted; 新建
 * opens it for a new one.
 */
public class CalendarActivity extends Activity implements View.OnClickListener {
	private TextView title_mid_tv, title_right_tv, toptext;
	private View title_layout;
	private ListView day_lv;
	private MyRemindAdapter adapter;
	private DayAdapter dayAdapter = new DayAdapter();
	// 显示月份的第一天
	private Calendar month = Calendar.getInstance();
	// 日历格子：yyyy-MM-dd, or null for the blanks before the first day
	private ArrayList<String> days = new ArrayList<String>();
	private String selected = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.rili);
		findview();
		initview();
		addlistener();
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_layout = findViewById(R.id.sick_titel_left_layout);
		toptext = (TextView) findViewById(R.id.toptext);
		day_lv = (ListView) findViewById(R.id.day_lv);
	}

	private void initview() {
		title_mid_tv.setText("我的提醒");
		title_right_tv.setText("新建");
		GridView grid = new GridView(this);
		grid.setNumColumns(7);
		grid.setAdapter(dayAdapter);
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (days.get(position) != null) {
					selected = days.get(position);
					getDayAllRemind();
				}
			}
		});
		((ViewFlipper) findViewById(R.id.flipper)).addView(grid);
		adapter = new MyRemindAdapter(new ArrayList<RemindListSM>(), this);
		day_lv.setAdapter(adapter);
		month.set(Calendar.DAY_OF_MONTH, 1);
		showMonth();
	}

	private void addlistener() {
		title_layout.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		findViewById(R.id.last_iv).setOnClickListener(this);
		findViewById(R.id.next_iv).setOnClickListener(this);
		day_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// del marks a stored reminder: NewAlertActivity shows it to view, edit or delete.
				RemindListSM item = (RemindListSM) adapter.getItem(position);
				item.del = true;
				AppStore.remindListSM = item;
				UI.push(NewAlertActivity.class);
			}
		});
	}

	/** Fills the grid with the days of month. */
	private void showMonth() {
		toptext.setText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()));
		days.clear();
		for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(null);
		}
		Calendar day = (Calendar) month.clone();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (; day.get(Calendar.MONTH) == month.get(Calendar.MONTH); day.add(Calendar.DATE, 1)) {
			days.add(format.format(day.getTime()));
		}
		dayAdapter.notifyDataSetChanged();
	}

	/** The days of the month shown that have reminders. */
	private void getMonthAllRemind() {
		final String shown = new SimpleDateFormat("yyyy-MM").format(month.getTime());
		ServiceShell.getMonthAllRemind(AppStore.hkey, shown,
				new DataCallback<GetDiaryListSM>() {
					@Override
					public void run(ServiceContext context, GetDiaryListSM data) {
						// Only the month still shown: a reply may come after 上月 or 下月 was tapped.
						if (context.isSucceeded() && data != null && data.code == 200
								&& shown.equals(new SimpleDateFormat("yyyy-MM").format(month.getTime()))) {
							AppStore.schDateTagFlag.clear();
							for (ObjSM o : data.returnObj) {
								AppStore.schDateTagFlag.add(o.obj);
							}
							dayAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/** The reminders of the chosen day. */
	private void getDayAllRemind() {
		final String day = selected;
		ServiceShell.getDayAllRemind(AppStore.hkey, day, new DataCallback<GetAllRemindSM>() {
			@Override
			public void run(ServiceContext context, GetAllRemindSM data) {
				// A reply for a day tapped away from before it came is dropped.
				if (context.isSucceeded() && data != null && data.code == 200 && day.equals(selected)) {
					// Set here: NewAlertActivity.onDestroy resets AppStore.date to today after this screen resumed.
					AppStore.date = selected;
					AppStore.remindlist = data.returnObj;
					adapter.setRemindList(data.returnObj);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
		// Reminders may have been added, edited or deleted in NewAlertActivity.
		getMonthAllRemind();
		getDayAllRemind();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		case R.id.sick_title_right_tv:
			AppStore.remindListSM = null;
			UI.push(NewAlertActivity.class);
			break;
		case R.id.last_iv:
			month.add(Calendar.MONTH, -1);
			showMonth();
			getMonthAllRemind();
			break;
		case R.id.next_iv:
			month.add(Calendar.MONTH, 1);
			showMonth();
			getMonthAllRemind();
			break;
		default:
			break;
		}
	}

	/** 日历格子：the day's number, a mark when it has reminders. */
	class DayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return days.size();
		}

		@Override
		public Object getItem(int position) {
			return days.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(CalendarActivity.this, R.layout.calendar, null);
			}
			String day = days.get(position);
			TextView tv = (TextView) convertView.findViewById(R.id.tvtext);
			tv.setText(day == null ? "" : "" + Integer.parseInt(day.substring(8)));
			convertView.findViewById(R.id.ivtext).setVisibility(
					day != null && AppStore.schDateTagFlag.contains(day) ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
