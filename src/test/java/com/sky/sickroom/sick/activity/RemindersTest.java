/*
 * Robolectric tests of the reminder flow: creating a weekly reminder from the home screen through
 * the calendar, the reminder form and the repeat picker, then editing and deleting a seeded
 * reminder opened from the calendar. Each test runs against a local ServiceServer started in
 * setUp, so the assertions check both what the screens show and the JSON records the server
 * stored. The private helpers read views, calendar grid cells and the intents the app starts,
 * which lets each test read as a sequence of taps and waits.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.calendar.CalendarActivity;
import com.sky.sickroom.sick.servicemodel.RemindListSM;
import com.sky.sickroom.sick.state.AppStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	/**
	 * Both are computed once, when the class loads, from the current clock; expected values are
	 * built from them, so MONTH + "-14" is the 14th of the current month in the same yyyy-MM-dd
	 * form the calendar grid uses.
	 */
	private static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		TestUtil.logIn();
		// Resets the shared reminder state that the calendar and the form read (no selected
		// reminder, repeat type 1, empty begin and end times, no day marks, an empty reminder
		// list), so no test sees values left by another.
		AppStore.remindListSM = null;
		AppStore.repeatType = 1;
		AppStore.beginTime = "";
		AppStore.endTime = "";
		AppStore.timeflag = 0;
		AppStore.schDateTagFlag.clear();
		AppStore.remindlist = new ArrayList<RemindListSM>();
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	private static Intent started(Class<?> cls) {
		// getNextStartedActivity takes the oldest launch not yet checked, so successive calls
		// check launches in order; with none left it returns null and the getComponent call fails
		// the test.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static GridView grid(Activity cal) {
		// The month grid is read as the flipper's first child.
		return (GridView) ((ViewFlipper) cal.findViewById(R.id.flipper)).getChildAt(0);
	}

	private static int position(Activity cal, String day) {
		GridView grid = grid(cal);
		// Linear search by string equality against the grid's items; a day that is not in the grid
		// throws an AssertionError carrying the day, rather than returning an index that would
		// point at the wrong cell.
		for (int i = 0; i < grid.getCount(); i++) {
			if (day.equals(grid.getItemAtPosition(i))) {
				return i;
			}
		}
		throw new AssertionError(day);
	}

	private static boolean marked(Activity cal, String day) {
		// The adapter position is used as a child index, which holds only while the grid's first
		// child is its first item; a day counts as marked when its ivtext view is VISIBLE.
		View cell = grid(cal).getChildAt(position(cal, day));
		return cell.findViewById(R.id.ivtext).getVisibility() == View.VISIBLE;
	}

	private static ListView dayList(Activity cal) {
		return (ListView) cal.findViewById(R.id.day_lv);
	}

	private static String row(Activity cal, int id) {
		ListView list = dayList(cal);
		// Builds row 0 through the adapter with no view to reuse, so its text can be read even
		// before the list has laid out any child.
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}

	/** Picks day of this month at hour:00 in the picker that the row opens. */
	private static void pickTime(Activity a, int rowId, int day, int hour) throws Exception {
		click(a, rowId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the day comes from the caller; year and month come from today, so the day must
		// exist in the current month (the tests use 14).
		Calendar c = Calendar.getInstance();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
		((TimePicker) dialog.findViewById(R.id.timepicker)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.timepicker)).setMinute(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Returns only once the dialog is gone, so the row's text has been set before the caller
		// reads it.
		TestUtil.idleUntil(() -> !dialog.isShowing());
	}

	private int redDot() throws Exception {
		// Clears the recorded calls and waits for a fresh home screen to make its toUpload
		// request, so the dot's visibility is read only after that request; the result is a View
		// visibility constant.
		server.calls.clear();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestUtil.idleUntil(() -> server.calls.contains("toUpload"));
		return main.findViewById(R.id.main_redpoint_iv).getVisibility();
	}

	/** The seeded reminder moved to today, vibration off, repeated monthly; opened from the calendar. */
	private NewAlertActivity openTodaysReminder(ActivityController<CalendarActivity> cal) throws Exception {
		// Edits the first stored reminder before cal.setup(), so the calendar's first load already
		// finds it on today; the controller passed in must not have been set up yet.
		JsonObject r = server.store().list("reminds").get(0);
		r.addProperty("BeginTime", TODAY + "T08:00:00.000");
		r.addProperty("EndTime", TODAY + "T08:30:00.000");
		r.addProperty("IsShake", 0);
		r.addProperty("RepeatType", 3);
		cal.setup();
		// Waits for both the one-row day list and today's mark, because the two may update
		// separately.
		TestUtil.idleUntil(() -> dayList(cal.get()).getCount() == 1 && marked(cal.get(), TODAY));
		assertEquals("服药提醒", row(cal.get(), R.id.medicine_tv));
		dayList(cal.get()).performItemClick(null, 0, 0);
		NewAlertActivity alert = Robolectric.buildActivity(NewAlertActivity.class, started(NewAlertActivity.class)).setup().get();
		assertEquals("查看提醒", text(alert, R.id.sick_title_mid_tv));
		assertEquals("每月", text(alert, R.id.repeatTextView));
		return alert;
	}

	@Test
	public void aNewWeeklyReminderMarksItsDaysAndIsListed() throws Exception {
		// With the store emptied, the reminder saved below is at index 0 and the day list for the
		// 21st holds only it.
		server.store().list("reminds").clear();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_activity_my_alert_img);
		ActivityController<CalendarActivity> cal = Robolectric.buildActivity(CalendarActivity.class,
				started(CalendarActivity.class)).setup();
		assertEquals("我的提醒", text(cal.get(), R.id.sick_title_mid_tv));
		click(cal.get(), R.id.sick_title_right_tv);

		ActivityController<NewAlertActivity> na = Robolectric.buildActivity(NewAlertActivity.class,
				started(NewAlertActivity.class)).setup();
		NewAlertActivity alert = na.get();
		((EditText) alert.findViewById(R.id.remindtitleEt)).setText("复查");
		((EditText) alert.findViewById(R.id.remindcontentEt)).setText("带上病历");
		pickTime(alert, R.id.new_alert_activity_rl_start, 14, 10);
		pickTime(alert, R.id.new_alert_activity_rl_end, 14, 11);
		assertEquals(MONTH + "-14 10:00", text(alert, R.id.remindStart));
		click(alert, R.id.new_alert_activity_rl_repeat);
		RepeatActivity repeat = Robolectric.buildActivity(RepeatActivity.class, started(RepeatActivity.class)).setup().get();
		click(repeat, R.id.repeat_acytivity_rl_week);
		assertTrue(repeat.isFinishing());
		// Pausing and resuming the form runs its resume step; only after it does the form show the
		// repeat choice made in RepeatActivity.
		na.pause().resume();
		assertEquals("每周", text(alert, R.id.repeatTextView));
		click(alert, R.id.new_alert_activity_img);
		click(alert, R.id.sick_title_right_tv);
		TestUtil.idleUntil(alert::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = server.store().list("reminds").get(0);
		// A weekly repeat is stored as 2 (the seeded monthly one uses 3), and the image tap at 172
		// comes before a saved IsShake of 0.
		assertEquals(2, saved.get("RepeatType").getAsInt());
		assertEquals(0, saved.get("IsShake").getAsInt());
		assertEquals(MONTH + "-14T11:00:00.000", saved.get("EndTime").getAsString());

		// Resuming the calendar makes it reload: a weekly reminder from the 14th marks the 14th,
		// 21st and 28th, every 7 days, while the 15th stays unmarked.
		cal.pause().resume();
		TestUtil.idleUntil(() -> marked(cal.get(), MONTH + "-14"));
		assertTrue(marked(cal.get(), MONTH + "-21"));
		assertTrue(marked(cal.get(), MONTH + "-28"));
		assertFalse(marked(cal.get(), MONTH + "-15"));
		grid(cal.get()).performItemClick(null, position(cal.get(), MONTH + "-21"), 0);
		TestUtil.idleUntil(() -> dayList(cal.get()).getCount() == 1);
		assertEquals("复查", row(cal.get(), R.id.medicine_tv));
		assertEquals(MONTH + "-21", row(cal.get(), R.id.date_tv));
		// With one reminder stored, the home dot is visible; the delete test expects GONE once
		// none is left.
		assertEquals(View.VISIBLE, redDot());
	}

	@Test
	public void editingKeepsVibrationOffAndTheRepeatType() throws Exception {
		NewAlertActivity alert = openTodaysReminder(Robolectric.buildActivity(CalendarActivity.class));
		// The first tap on the title button switches the form into editing, relabelling it; only
		// the second tap saves.
		click(alert, R.id.sick_title_right_tv);
		assertEquals("保存", text(alert, R.id.sick_title_right_tv));
		((EditText) alert.findViewById(R.id.remindtitleEt)).setText("服药");
		click(alert, R.id.sick_title_right_tv);
		TestUtil.idleUntil(alert::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		JsonObject r = server.store().list("reminds").get(0);
		assertEquals("服药", r.get("Title").getAsString());
		assertEquals(0, r.get("IsShake").getAsInt());
		assertEquals(3, r.get("RepeatType").getAsInt());
		assertEquals(TODAY + "T08:00:00.000", r.get("BeginTime").getAsString());
	}

	@Test
	public void deletingRemovesTheReminderItsMarkAndTheHomeDot() throws Exception {
		// The controller is created without setup so openTodaysReminder can set it up, and is kept
		// here so the calendar can be resumed after the deletion.
		ActivityController<CalendarActivity> cal = Robolectric.buildActivity(CalendarActivity.class);
		NewAlertActivity alert = openTodaysReminder(cal);
		click(alert, R.id.new_alert_activity_btn_delete);
		TestUtil.idleUntil(alert::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().list("reminds").isEmpty());

		cal.pause().resume();
		TestUtil.idleUntil(() -> dayList(cal.get()).getCount() == 0 && !marked(cal.get(), TODAY));
		assertEquals(View.GONE, redDot());
	}
}
