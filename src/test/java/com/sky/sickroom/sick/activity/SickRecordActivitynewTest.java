/*
 * Robolectric tests of the sick-record screens: the list of records by date with its search, the
 * record form with its header (diagnosis, hospital, dates), vital-sign rows and footer, and the
 * diagnosis pickers. Each test starts a local ServiceServer and logs in, then drives the screens
 * through taps, dialogs and started intents and checks both the views and the records the server
 * stored under "diaries". Picker screens are opened by pausing the form, driving the picker
 * launched by the form's intent and resuming the form, so the form picks up the choice when it
 * resumes. The static helpers are also used from other test classes, which is why they are
 * package-visible.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.dandelion.service.Service;
import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.IntStream;

import webservice.ServiceServer;

/** The record list and the record form (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class SickRecordActivitynewTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		TestUtil.logIn();
		// Resets the shared AppStore fields that the form reads (last operation time, medicine and
		// image lists, record state), so a form opened in one test does not carry values from
		// another.
		AppStore.LastOperationTime = " ";
		AppStore.medicineList.clear();
		AppStore.medicineStrList.clear();
		AppStore.imglist.clear();
		AppStore.imgStrList.clear();
		AppStore.recordstate = "";
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	static <T extends Activity> ActivityController<T> next(Class<T> cls) {
		// Builds and sets up the activity from the next intent the app started; it does not check
		// the target class, so the caller's class must match what was actually launched.
		return Robolectric.buildActivity(cls, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
				.setup();
	}

	/** The list of records, then its 新增 icon: a new record form. */
	static ActivityController<SickRecordActivitynew> newRecord() throws Exception {
		// Opens the record list and taps its title icon; the new form is ready once its list shows
		// the 3 rows it has before any diagnosis.
		RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
		list.findViewById(R.id.sick_title_right_iv).performClick();
		ActivityController<SickRecordActivitynew> c = next(SickRecordActivitynew.class);
		TestUtil.idleUntil(() -> rows(c.get()).getAdapter().getCount() == 3);
		return c;
	}

	/** The record of date: listed, searched for and tapped in the list of dates. */
	static ActivityController<SickRecordActivitynew> open(String date) throws Exception {
		RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
		ListView dates = (ListView) list.findViewById(R.id.srecord_lv);
		TestUtil.idleUntil(() -> dates.getAdapter() != null);
		// Asserts the date is in the full list first, then narrows the list with a search
		// submitted by the Enter key, so the single remaining row at position 0 is that record.
		assertTrue(IntStream.range(0, dates.getCount()).anyMatch(i -> date.equals(dates.getItemAtPosition(i))));
		EditText search = (EditText) list.findViewById(R.id.record_et);
		search.setText(date);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestUtil.idleUntil(() -> dates.getAdapter().getCount() == 1);
		tap(dates, 0);
		return next(SickRecordActivitynew.class);
	}

	static ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.record_lv);
	}

	/** The form's header: diagnosis, hospital, dates. */
	static View header(Activity a) {
		// Reads the activity's headerView field directly; the caller must pass a
		// SickRecordActivitynew, or the cast fails.
		return ((SickRecordActivitynew) a).headerView;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row at position of a laid-out list, scrolled into view. */
	static View row(ListView lv, int position) {
		// setSelection scrolls position into view and the 100 ms idle lets the list lay out; the
		// child index is the position minus the first visible position, e.g. position 9 with row 6
		// at the top is child 3.
		lv.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	static void tap(ListView lv, int position) throws Exception {
		// Passes the laid-out row view, so listeners that read the clicked view get a real row.
		lv.performItemClick(row(lv, position), position, position);
	}

	static void tapBox(ListBox box, int position) throws Exception {
		// A ListBox's only child is its ListView; waiting for the adapter to hold more than
		// position rows keeps the click from landing before the items load, and ListBox ignores
		// clicks on section headers.
		ListView lv = (ListView) box.getChildAt(0);
		TestUtil.idleUntil(() -> lv.getAdapter().getCount() > position);
		lv.performItemClick(null, position, position);
	}

	/** 诊断: the first department, then its sort sortIndex. */
	static void pickDiagnosis(ActivityController<SickRecordActivitynew> c, int sortIndex) throws Exception {
		// The form is paused while DiagnoseActivity runs and resumed after the second pick has
		// finished it; the picker is then destroyed and the form is ready once its list grows to
		// 12 rows.
		header(c.get()).findViewById(R.id.diagnosisLl).performClick();
		c.pause();
		ActivityController<DiagnoseActivity> d = next(DiagnoseActivity.class);
		tapBox((ListBox) d.get().findViewById(R.id.diagnose_activity_lb_left), 0);
		tapBox((ListBox) d.get().findViewById(R.id.diagnose_activity_lb_right), sortIndex);
		assertTrue(d.get().isFinishing());
		c.resume();
		d.pause().stop().destroy();
		TestUtil.idleUntil(() -> rows(c.get()).getAdapter().getCount() == 12);
	}

	/** A date through the picker that the row opens. */
	static void pickDate(Activity a, int rowId, int year, int month, int day) throws Exception {
		header(a).findViewById(rowId).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the header shows the chosen date before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A vital sign: the number picker of row position. */
	static void pickNumber(Activity a, int position, int left, int right) throws Exception {
		// The row's dialog has two pickers whose values form the shown value: 38 and 2 give 38.2,
		// 120 and 80 give 120/80mmHg, 7 and 5 give 7.5mmol/L.
		tap(rows(a), position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.bmi_dialog_left)).setValue(left);
		((NumberPicker) dialog.findViewById(R.id.bmi_dialog_right)).setValue(right);
		dialog.findViewById(R.id.bmi_dialog_sure).performClick();
	}

	@Test
	public void aNewRecordIsSavedAndFoundInTheListByItsDate() throws Exception {
		ActivityController<SickRecordActivitynew> c = newRecord();
		SickRecordActivitynew a = c.get();
		// Before a diagnosis the form shows one blank row; the department's rows then replace it,
		// and the list may hand that row back for one of them.
		View blank = row(rows(a), 1);
		assertEquals("", text(blank, R.id.mtv));
		pickDiagnosis(c, 0);
		assertEquals("冠心病", text(header(a), R.id.diagnosis_tv));
		// Passing the blank row back as the view to reuse checks that the adapter rebinds it as
		// the symptom row instead of keeping its empty text.
		assertEquals("症状", text(rows(a).getAdapter().getView(1, blank, rows(a)), R.id.recordname_tv));
		assertEquals("体温", text(row(rows(a), 2), R.id.recordname_tv));
		header(a).findViewById(R.id.detailedLl).performClick();
		c.pause();
		DiagnoseDetailActivity detail = next(DiagnoseDetailActivity.class).get();
		tapBox((ListBox) detail.findViewById(R.id.detail_lb), 1);
		c.resume();
		assertEquals("急性心肌梗死", text(header(a), R.id.detailed_tv));

		header(a).findViewById(R.id.inhospital_ll).performClick();
		// The hospital dialog lists cities first; picking one fills the right list with its
		// hospitals, so each list is waited for before its first entry is tapped.
		AlertDialog hospitals = ShadowAlertDialog.getLatestAlertDialog();
		ListView cities = (ListView) hospitals.findViewById(R.id.inhos_lb_left);
		TestUtil.idleUntil(() -> cities.getAdapter() != null);
		cities.performItemClick(null, 0, 0);
		ListView inCity = (ListView) hospitals.findViewById(R.id.inhos_lb_right);
		TestUtil.idleUntil(() -> inCity.getAdapter() != null);
		inCity.performItemClick(null, 0, 0);
		assertEquals("北京协和医院", text(header(a), R.id.inhospital_tv));

		pickDate(a, R.id.recordtime_ll, 2026, 3, 5);
		assertEquals("2026-03-05", text(header(a), R.id.recordtime_tv));
		// Vital signs sit at rows 2, 5 and 9 of the 12-row list, and each is read back through
		// row() so it is scrolled into view.
		pickNumber(a, 2, 38, 2);
		assertEquals("38.2", text(row(rows(a), 2), R.id.recordshow_tv));
		pickNumber(a, 5, 120, 80);
		assertEquals("120/80mmHg", text(row(rows(a), 5), R.id.recordshow_tv));
		pickNumber(a, 9, 7, 5);
		assertEquals("7.5mmol/L", text(row(rows(a), 9), R.id.recordshow_tv));

		// The symptom dialog loads its list asynchronously; a row is tapped, then the confirm text
		// writes the choice to row 1.
		tap(rows(a), 1);
		AlertDialog symptoms = ShadowAlertDialog.getLatestAlertDialog();
		ListView slv = (ListView) symptoms.findViewById(R.id.slv);
		TestUtil.idleUntil(() -> slv.getAdapter() != null);
		tap(slv, 1);
		symptoms.findViewById(R.id.ssure_tv).performClick();
		assertEquals("胸痛", text(row(rows(a), 1), R.id.recordshow_tv));

		a.findViewById(R.id.sick_title_right_tv).performClick();
		TestUtil.idleUntil(() -> a.isFinishing());
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The record is found by its date at midnight; the values list stores each shown value as
		// Str without its unit, e.g. 120/80 rather than 120/80mmHg.
		JsonObject d = server.store().find("diaries", "RecordTime", "2026-03-05T00:00:00.000");
		assertEquals("北京协和医院", d.get("PHospital").getAsString());
		assertEquals("冠心病", d.get("IllnessSortName").getAsString());
		assertEquals("急性心肌梗死", d.get("PIllnessName").getAsString());
		String vals = d.get("KHDiaryValList").toString();
		assertTrue(vals, vals.contains("\"Str\":\"胸痛\"") && vals.contains("\"Str\":\"38.2\"")
				&& vals.contains("\"Str\":\"120/80\"") && vals.contains("\"Str\":\"7.5\""));

		// Finding the saved record again through the list's search shows it reached the server
		// under its date.
		SickRecordActivitynew again = open("2026-03-05").get();
		TestUtil.idleUntil(() -> text(header(again), R.id.recordtime_tv).equals("2026-03-05"));
	}

	@Test
	public void anOpenedRecordIsEditedAndKeepsItsDates() throws Exception {
		// after a 新增 left unsaved with the back key
		newRecord().get().onBackPressed();
		ActivityController<SickRecordActivitynew> c = open("2026-12-01");
		SickRecordActivitynew a = c.get();
		// The opened record is loaded once its last-operation date appears in the header.
		TestUtil.idleUntil(() -> text(header(a), R.id.lastOperationTime_tv).equals("2026-06-15"));
		// one of its photos opened and closed: the form keeps its vital signs, medicines and photos
		AddCheckActivityTest.grid(a).performItemClick(null, 0, 0);
		c.pause();
		next(PicActivity.class).get().findViewById(R.id.piv).performClick();
		c.resume();
		// Waits until Service.pending is 0, so the counts below are read only after those requests
		// have finished.
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		assertEquals(1, AddCheckActivityTest.grid(a).getAdapter().getCount());
		assertEquals(1, ((ListView) a.footerView.findViewById(R.id.addmedicine_lv)).getAdapter().getCount());
		assertEquals("冠心病", text(header(a), R.id.diagnosis_tv));
		assertEquals("36.8", text(row(rows(a), 2), R.id.recordshow_tv));
		assertEquals("72.0次/分钟", text(row(rows(a), 4), R.id.recordshow_tv));

		TextView save = (TextView) a.findViewById(R.id.sick_title_right_tv);
		// An opened record starts read-only: the first tap switches it to editing and the second
		// tap saves.
		assertEquals("编辑", save.getText().toString());
		save.performClick();
		header(a).findViewById(R.id.odiseaseLl).performClick();
		AlertDialog other = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) other.findViewById(R.id.odisease_et)).setText("高血脂");
		other.findViewById(R.id.enter_tv).performClick();
		pickDate(a, R.id.lastouthos_ll, 2026, 11, 25);
		save.performClick();
		TestUtil.idleUntil(() -> a.isFinishing());

		// Only the edited fields change: the other-illness text and the last out-of-hospital date
		// are saved, while the last-operation date and the vital sign are stored as they were
		// loaded.
		JsonObject d = server.store().find("diaries", "RecordTime", "2026-12-01T00:00:00.000");
		assertEquals("高血脂", d.get("Otherillnesses").getAsString());
		assertEquals("2026-06-15T00:00:00.000", d.get("LastOperationTime").getAsString());
		assertEquals("2026-11-25T00:00:00.000", d.get("LastTime").getAsString());
		assertTrue(d.get("KHDiaryValList").toString().contains("\"Str\":\"36.8\""));
	}

	@Test
	public void afterAFailedSaveTheHeaderAndFooterStayUntappable() throws Exception {
		ActivityController<SickRecordActivitynew> c = newRecord();
		SickRecordActivitynew a = c.get();
		pickDiagnosis(c, 0);
		// This date already has a seeded record, so the server refuses the save with the duplicate
		// message.
		pickDate(a, R.id.recordtime_ll, 2026, 12, 1);
		a.findViewById(R.id.sick_title_right_tv).performClick();
		TestUtil.idleUntil(() -> "您已经添加过了，不能重复添加！".equals(ShadowToast.getTextOfLatestToast()));

		ListView lv = rows(a);
		// Position 0 and the last position are the header and footer rows; after the refused save
		// both must report not enabled.
		assertFalse(lv.getAdapter().isEnabled(0));
		assertFalse(lv.getAdapter().isEnabled(lv.getAdapter().getCount() - 1));
	}

	static void search(RecordListActivity list, String date) {
		// Same as the search in open(): setting the text does not search; the Enter key press
		// does.
		EditText search = (EditText) list.findViewById(R.id.record_et);
		search.setText(date);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void theRecordListShowsWhatEachReloadAndSearchFinds() throws Exception {
		// a reload on return that finds no records empties the shown list
		ActivityController<RecordListActivity> c = Robolectric.buildActivity(RecordListActivity.class).setup();
		ListView dates = (ListView) c.get().findViewById(R.id.srecord_lv);
		TestUtil.idleUntil(() -> dates.getAdapter() != null);
		for (JsonObject d : server.store().list("diaries")) {
			// Giving every diary another user key means the reload on resume finds none, and the
			// shown list must become empty rather than keep its old rows.
			d.addProperty("HUserKey", "elsewhere");
		}
		c.pause().resume();
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		assertEquals(0, dates.getCount());

		// no list shown yet: a search finds a record added since
		RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
		ListView found = (ListView) list.findViewById(R.id.srecord_lv);
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		// Giving one record back to the logged-in user after the list loaded checks that a search
		// asks the server again instead of filtering what was shown.
		server.store().find("diaries", "RecordTime", "2026-12-01T00:00:00.000").addProperty("HUserKey", TestUtil.KEY);
		search(list, "2026-12-01");
		TestUtil.idleUntil(() -> found.getCount() == 1);
		// a search that finds nothing leaves no row behind
		search(list, "2020-01-01");
		TestUtil.idleUntil(() -> "未查找到相关记录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, found.getCount());
	}

	@Test
	public void aDepartmentWithoutIllnessesShowsNone() throws Exception {
		DiagnoseActivity d = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		ListBox left = (ListBox) d.findViewById(R.id.diagnose_activity_lb_left);
		ListBox right = (ListBox) d.findViewById(R.id.diagnose_activity_lb_right);
		tapBox(left, 0);
		// The first department has two illnesses; once the second department's illness sorts are
		// removed from the store, tapping that department must empty the right list instead of
		// leaving the first one's items.
		TestUtil.idleUntil(() -> right.getItems().size() == 2);
		server.store().list("illnessSorts").removeIf(s -> "1d0e0000-0000-4000-8000-000000000002".equals(s.get("DpartmentKey").getAsString()));
		tapBox(left, 1);
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		assertEquals(0, right.getItems().size());
	}
}
