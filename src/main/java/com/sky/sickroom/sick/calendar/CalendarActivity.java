package com.sky.sickroom.sick.calendar;

import android.app.Activity;

// 我的提醒日历页面：the screen itself comes with its own issue.
public class CalendarActivity extends Activity {
}
