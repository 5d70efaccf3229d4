package com.sky.sickroom.sick.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择对话框。The picker starts at the current time; callers pass null or "" as the
 * initial value.
 */
public class DateTimePickDialogUtil implements OnDateChangedListener, OnTimeChangedListener
{
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
	private static final String DATE = "yyyy-MM-dd";
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	private String dateTime;
	private Activity activity;
	// 只选日期（AppStore.hidetimepk）
	private boolean dateOnly;

	public DateTimePickDialogUtil(Activity activity, String initDateTime)
	{
		this.activity = activity;
	}

	/**
	 * 弹出日期时间选择框，确定后把所选时间写入inputDate
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate)
	{
		// hidetimepk serves this one dialog only, so it is cleared once read.
		dateOnly = AppStore.hidetimepk;
		AppStore.hidetimepk = false;
		View dateTimeLayout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		Calendar calendar = Calendar.getInstance();
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);
		if (dateOnly)
		{
			timePicker.setVisibility(View.GONE);
		}
		onDateChanged(null, 0, 0, 0);

		ad = new AlertDialog.Builder(activity)
				.setIcon(R.drawable.clock_launcher)
				.setTitle(dateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						inputDate.setText(dateTime);
						saveTime(dateTime);
					}
				})
				.setNegativeButton("取消", null).create();
		// timeflag is read at OK time (SickRecordActivitynew sets it after this call) and cleared
		// when the dialog closes, so a later picker on another screen does not reuse it.
		ad.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				AppStore.timeflag = 0;
			}
		});
		ad.show();
		return ad;
	}

	/**
	 * recordTime is sent by the BMI, blood pressure and blood sugar screens; timeflag picks the
	 * field of the record and reminder screens: 2 last operation, 4 reminder start, 5 reminder end.
	 */
	private void saveTime(String time)
	{
		AppStore.recordTime = time;
		switch (AppStore.timeflag)
		{
		case 2:
			AppStore.LastOperationTime = time;
			break;
		case 4:
			AppStore.beginTime = time;
			break;
		case 5:
			AppStore.endTime = time;
			break;
		default:
			break;
		}
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
	{
		onDateChanged(null, 0, 0, 0);
	}

	/**
	 * 选择改变时更新标题，e.g. "2015-03-07 09:05", or "2015-03-07" when only the date is picked.
	 */
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		dateTime = new SimpleDateFormat(dateOnly ? DATE : DATE_TIME).format(calendar.getTime());
		if (ad != null)
		{
			ad.setTitle(dateTime);
		}
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm，同时作为AppStore.recordTime的初值，so a record saved without
	 * opening the picker carries the time shown.
	 */
	public static String getTime()
	{
		String time = new SimpleDateFormat(DATE_TIME).format(new Date());
		AppStore.recordTime = time;
		return time;
	}
}
