/*
 * Opens the BMI, blood pressure and blood sugar tools from the assist-tool screen, enters values
 * with their pickers and checks what the server's store saved for the logged-in user. A further
 * test checks that saving while logged out opens login and never calls addBMI. setUp resets the
 * AppStore fields these tools share: the record time, the time flag and the picker-hiding flag.
 * Without that reset, a time picked in one test could carry into the next.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class HealthToolsTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		AppStore.recordTime = null;
		AppStore.timeflag = 0;
		AppStore.hidetimepk = false;
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	private static Intent started(Class<?> cls) {
		// No wait: the click is expected to have queued the start, and a missing one fails on the
		// null intent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void pick(Activity a, int id, int value) {
		((NumberPicker) a.findViewById(id)).setValue(value);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The tool that row of 辅助工具 opens. */
	private static <T extends Activity> T tool(int row, Class<T> cls) {
		// A fresh assist-tool screen per call. The clicked row queues the tool's start, and the
		// tool is built from that intent.
		click(Robolectric.buildActivity(AssistToolActivity.class).setup().get(), row);
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	@Test
	public void bmiShowsTheServersIndexAndSavesIt() throws Exception {
		TestUtil.logIn();
		BMIActivity bmi = tool(R.id.assist_tool_rl_bmi, BMIActivity.class);
		click(bmi, R.id.sick_title_right_tv);
		// Saving before any value is entered only shows this toast.
		assertEquals("请您录入BMI值！", ShadowToast.getTextOfLatestToast());

		click(bmi, R.id.bmi_rl_bmi);
		// The index comes back from the server, so the wait polls until the view is filled. With
		// 180 and 81 it reads 25.0, for example 81 / 1.8² = 25.0.
		pick(bmi, R.id.bmi_bottom_lv_left, 180);
		pick(bmi, R.id.bmi_bottom_lv_right, 81);
		click(bmi, R.id.bmi_bottom_tv_sure);
		TestUtil.idleUntil(() -> text(bmi, R.id.valueTextView).length() > 0);
		assertEquals("25.0", text(bmi, R.id.valueTextView));

		click(bmi, R.id.bmi_rl_record_time);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2026, 2, 7);
		TimePicker time = (TimePicker) dialog.findViewById(R.id.timepicker);
		time.setHour(9);
		time.setMinute(5);
		// The dialog's OK button writes the picked date and time into the record-time view.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestUtil.idleUntil(() -> !dialog.isShowing());
		assertEquals("2026-03-07 09:05", text(bmi, R.id.bmi_tv_record_time));

		click(bmi, R.id.sick_title_right_tv);
		TestUtil.idleUntil(bmi::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> saved = server.store().list("bmis");
		assertEquals(1, saved.size());
		// The saved row belongs to the logged-in user's key.
		assertEquals(TestUtil.KEY, saved.get(0).get("HKey").getAsString());
		assertEquals("180", saved.get(0).get("Height").getAsString());
		assertEquals("25.0", saved.get(0).get("Exponent").getAsString());
		// the picked time
		assertTrue(saved.get(0).get("RecordTime").getAsString().startsWith("2026-03-07T09:05"));
	}

	@Test
	public void bloodPressureIsSavedToTheUsersList() throws Exception {
		TestUtil.logIn();
		BloodPressureActivity bp = tool(R.id.assist_tool_rl_blood_pressure, BloodPressureActivity.class);
		click(bp, R.id.sick_title_right_tv);
		assertEquals("请您录入血压测量值！", ShadowToast.getTextOfLatestToast());
		click(bp, R.id.pressureRl);
		// The two pickers are joined as systolic/diastolic with a unit suffix, and that text is
		// what is saved as Num.
		pick(bp, R.id.blood_pressure_bottom_lv_left, 130);
		pick(bp, R.id.blood_pressure_bottom_lv_right, 85);
		click(bp, R.id.pressureEnter);
		assertEquals("130/85mmHg", text(bp, R.id.pressure_tv));
		click(bp, R.id.sick_title_right_tv);
		// With the pressure entered, a save without a heart rate is still refused.
		assertEquals("请您录入心率！", ShadowToast.getTextOfLatestToast());
		click(bp, R.id.heartrate_r);
		pick(bp, R.id.heartrate_picker, 72);
		click(bp, R.id.heartrate_sure);
		click(bp, R.id.sick_title_right_tv);
		TestUtil.idleUntil(bp::isFinishing);
		JsonObject saved = server.store().find("bloodPressures", "HKey", TestUtil.KEY);
		assertEquals("130/85mmHg", saved.get("Num").getAsString());
		assertEquals("72", saved.get("HeartRate").getAsString());
	}

	@Test
	public void bloodSugarIsSavedToTheUsersList() throws Exception {
		TestUtil.logIn();
		BloodSugarActivity bs = tool(R.id.assist_tool_rl_blood_sugar, BloodSugarActivity.class);
		click(bs, R.id.value_r);
		// The left picker gives the whole part and the right one the tenths: 6 and 3 show as 6.3.
		pick(bs, R.id.blood_sugar_bottom_lv_left, 6);
		pick(bs, R.id.blood_sugar_bottom_lv_right, 3);
		click(bs, R.id.valueEnter);
		assertEquals("6.3", text(bs, R.id.sgvalue_tv));
		click(bs, R.id.sick_title_right_tv);
		assertEquals("请您选择时间段！", ShadowToast.getTextOfLatestToast());
		click(bs, R.id.periodRelativeLayout);
		// Period index 2 shows as 午餐后血糖 and is saved as TimeSection 2.
		pick(bs, R.id.blood_sugar_bottom_lv, 2);
		click(bs, R.id.periodEnter);
		assertEquals("午餐后血糖", text(bs, R.id.timevalue_tv));
		// both panels changed again and cancelled: what is shown is what is saved
		click(bs, R.id.value_r);
		pick(bs, R.id.blood_sugar_bottom_lv_left, 9);
		click(bs, R.id.valueCancel);
		click(bs, R.id.periodRelativeLayout);
		pick(bs, R.id.blood_sugar_bottom_lv, 0);
		click(bs, R.id.periodCancel);
		click(bs, R.id.sick_title_right_tv);
		TestUtil.idleUntil(bs::isFinishing);
		JsonObject saved = server.store().find("bloodSugars", "HKey", TestUtil.KEY);
		assertEquals("6.3", saved.get("Num").getAsString());
		assertEquals("2", saved.get("TimeSection").getAsString());
	}

	@Test
	public void savingLoggedOutOpensLogin() throws Exception {
		// Stores loginstate as false in the user preferences, so the tool sees no login.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putBoolean("loginstate", false).commit();
		BMIActivity bmi = tool(R.id.assist_tool_rl_bmi, BMIActivity.class);
		click(bmi, R.id.sick_title_right_tv);
		started(LoginActivity.class);
		// server.calls holds no addBMI call, so nothing reached the server.
		assertFalse(server.calls.contains("addBMI"));
	}
}
