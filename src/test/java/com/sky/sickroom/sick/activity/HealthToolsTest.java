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
import com.sky.sickroom.sick.servicemodel.BloodPressureSM;
import com.sky.sickroom.sick.servicemodel.BloodSugarSM;
import com.sky.sickroom.sick.serviceshell.ServiceShell;
import com.sky.sickroom.sick.state.AppStore;

import java.text.SimpleDateFormat;
import java.util.Date;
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
	public void tearDown() {
		server.stop();
	}

	private static Intent started(Class<?> cls) {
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

	@Test
	public void bmiShowsTheServersIndexAndSavesIt() throws Exception {
		TestUtil.logIn();
		AssistToolActivity menu = Robolectric.buildActivity(AssistToolActivity.class).setup().get();
		click(menu, R.id.assist_tool_rl_bmi);
		BMIActivity bmi = Robolectric.buildActivity(BMIActivity.class, started(BMIActivity.class)).setup().get();
		click(bmi, R.id.sick_title_right_tv);
		assertEquals("请您录入BMI值！", ShadowToast.getTextOfLatestToast());

		click(bmi, R.id.bmi_rl_bmi);
		pick(bmi, R.id.bmi_bottom_lv_left, 180);
		pick(bmi, R.id.bmi_bottom_lv_right, 81);
		click(bmi, R.id.bmi_bottom_tv_sure);
		TestUtil.idleUntil(() -> text(bmi, R.id.valueTextView).length() > 0);
		assertEquals("25.0", text(bmi, R.id.valueTextView));

		click(bmi, R.id.sick_title_right_tv);
		TestUtil.idleUntil(bmi::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> saved = server.store().list("bmis");
		assertEquals(1, saved.size());
		assertEquals(TestUtil.KEY, saved.get(0).get("HKey").getAsString());
		assertEquals("180", saved.get(0).get("Height").getAsString());
		assertEquals("25.0", saved.get(0).get("Exponent").getAsString());
		// the time shown when the screen opened
		String shown = text(bmi, R.id.bmi_tv_record_time).replace(' ', 'T');
		assertTrue(saved.get(0).get("RecordTime").getAsString().startsWith(shown));
	}

	@Test
	public void bloodPressureIsSavedToTheUsersList() throws Exception {
		TestUtil.logIn();
		BloodPressureActivity bp = Robolectric.buildActivity(BloodPressureActivity.class).setup().get();
		click(bp, R.id.sick_title_right_tv);
		assertEquals("请您录入血压测量值！", ShadowToast.getTextOfLatestToast());
		click(bp, R.id.pressureRl);
		pick(bp, R.id.blood_pressure_bottom_lv_left, 130);
		pick(bp, R.id.blood_pressure_bottom_lv_right, 85);
		click(bp, R.id.pressureEnter);
		assertEquals("130/85mmHg", text(bp, R.id.pressure_tv));
		click(bp, R.id.sick_title_right_tv);
		assertEquals("请您录入心率！", ShadowToast.getTextOfLatestToast());
		click(bp, R.id.heartrate_r);
		pick(bp, R.id.heartrate_picker, 72);
		click(bp, R.id.heartrate_sure);
		click(bp, R.id.sick_title_right_tv);
		TestUtil.idleUntil(bp::isFinishing);

		final BloodPressureSM[] list = new BloodPressureSM[1];
		ServiceShell.getBoodPressureDiaryList(TestUtil.KEY, (c, data) -> list[0] = data);
		TestUtil.idleUntil(() -> list[0] != null);
		assertEquals(1, list[0].returnObj.size());
		assertEquals("130/85mmHg", list[0].returnObj.get(0).num);
		assertEquals("72", list[0].returnObj.get(0).heartRate);
	}

	@Test
	public void bloodSugarIsSavedToTheUsersListAnEmptyTimeMeaningNow() throws Exception {
		TestUtil.logIn();
		BloodSugarActivity bs = Robolectric.buildActivity(BloodSugarActivity.class).setup().get();
		click(bs, R.id.value_r);
		pick(bs, R.id.blood_sugar_bottom_lv_left, 6);
		pick(bs, R.id.blood_sugar_bottom_lv_right, 3);
		click(bs, R.id.valueEnter);
		assertEquals("6.3", text(bs, R.id.sgvalue_tv));
		click(bs, R.id.periodRelativeLayout);
		pick(bs, R.id.blood_sugar_bottom_lv, 2);
		click(bs, R.id.periodEnter);
		assertEquals("午餐后血糖", text(bs, R.id.timevalue_tv));
		AppStore.recordTime = "";
		click(bs, R.id.sick_title_right_tv);
		TestUtil.idleUntil(bs::isFinishing);

		final BloodSugarSM[] list = new BloodSugarSM[1];
		ServiceShell.getBloodSugarDiaryList(TestUtil.KEY, (c, data) -> list[0] = data);
		TestUtil.idleUntil(() -> list[0] != null);
		assertEquals(1, list[0].returnObj.size());
		assertEquals("6.3", list[0].returnObj.get(0).num);
		assertEquals("2", list[0].returnObj.get(0).timeSection);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(list[0].returnObj.get(0).recordTime.startsWith(today));
	}

	@Test
	public void savingLoggedOutOpensLogin() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putBoolean("loginstate", false).commit();
		BMIActivity bmi = Robolectric.buildActivity(BMIActivity.class).setup().get();
		click(bmi, R.id.sick_title_right_tv);
		started(LoginActivity.class);
		assertFalse(server.calls.contains("addBMI"));
	}

	@Test
	public void thePickedTimeIsWrittenWhereTheScreenReadsIt() throws Exception {
		BMIActivity bmi = Robolectric.buildActivity(BMIActivity.class).setup().get();
		click(bmi, R.id.bmi_rl_record_time);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2026, 2, 7);
		TimePicker time = (TimePicker) dialog.findViewById(R.id.timepicker);
		time.setHour(9);
		time.setMinute(5);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestUtil.idleUntil(() -> !dialog.isShowing());
		assertEquals("2026-03-07 09:05", text(bmi, R.id.bmi_tv_record_time));
		assertEquals("2026-03-07 09:05", AppStore.recordTime);
	}
}
