/*
 * Walks the find-a-doctor flow against a local test server: city list, hospitals of a city,
 * departments of a hospital, the department page with its doctors, and the search at each step. It
 * also holds the static helpers and seed keys that the other activity tests import, among them
 * start, open, nextStarted, text, size and settle. Several steps run inside a synchronized block
 * on server.store(). As start's comment describes, this holds the server's replies, so a test can
 * send two requests, or click before an answer, and check that the late replies neither mix nor
 * double the lists.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.dandelion.service.Service;
import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

/** Finding a doctor: city, hospital, department, its doctors and the searches on the way. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {
	/**
	 * Keys of seed rows in the server's store. Tests compare them with AppStore fields and use
	 * them for store lookups.
	 */
	static final String BEIJING = "c1a7e000-0000-4000-8000-000000000001";
	static final String XIEHE = "b05a1000-0000-4000-8000-000000000001";
	static final String HEART = "d0e9a000-0000-4000-8000-000000000001";
	static final String ZHANG = "7d0c0000-0000-4000-8000-000000000001";
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	static ListView rows(Activity a, int id) {
		// The list box wraps its ListView as its first child, and the tests read rows from that
		// inner view.
		return (ListView) ((ListBox) a.findViewById(id)).getChildAt(0);
	}

	/** The text of view id in row i of list. */
	static String text(ListView list, int i, int id) {
		// The row is built fresh from the adapter, so it can be read whether or not it is laid out
		// on screen.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	static void tap(ListView list, int i) {
		// The position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	static Intent nextStarted() throws Exception {
		// A one-slot array lets the lambda hand the intent out. Polling ends at the first queued
		// start and consumes it, so each call returns a different start.
		Intent[] next = new Intent[1];
		TestUtil.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Starts cls while the server holds its replies until the screen's first layout is done. The
	 * pages' own code fills them from replies to requests the screen sends in onResume, before the
	 * pager builds them: on a device the first layout comes first, but setup() runs the main looper
	 * between onResume and the first layout, and a prompt reply then finds no page views.
	 */
	static <T extends Activity> ActivityController<T> start(ServiceServer server, Class<T> cls, Intent intent) {
		synchronized (server.store()) {
			// setup runs the activity through create, start and resume while the store's lock is
			// held, so no reply can be applied before the main looper has moved on 100 ms and the
			// first layout is done.
			ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return c;
		}
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Fails early if the queued start targets another activity, before that activity is built.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void enter(View v) {
		// Sends only the key-down of Enter, which is what the search boxes react to.
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static int size(ListView list) {
		// 0 while no adapter is set, so a wait can poll a list before its first reply.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Lets the replies to requests already sent come in. */
	static void settle() throws InterruptedException {
		// The real sleep gives replies to requests already sent time to arrive off the main
		// thread. The idleUntil call with a condition that always holds then returns at once.
		Thread.sleep(300);
		TestUtil.idleUntil(() -> true);
	}

	@Test
	public void cityToHospitalToDepartmentToItsDoctorsToADoctorsPage() throws Exception {
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		ListView cities = rows(city, R.id.select_city_lb);
		TestUtil.idleUntil(() -> size(cities) > 0);
		// the Hot group (most clicked) comes first: 北京, 上海, 武汉
		assertEquals("北京", text(cities, 1, R.id.city_content_item_tv));
		assertEquals("武汉", text(cities, 3, R.id.city_content_item_tv));
		tap(cities, 1);
		SelectHospitalActivity hospital = open(SelectHospitalActivity.class, nextStarted());
		// Tapping a city raises its ClickCount in the store. The 6 asserted here follows from the
		// seed value.
		assertEquals(6, server.store().find("cities", "KeyString", BEIJING).get("ClickCount").getAsInt());
		assertEquals("北京", ((TextView) hospital.findViewById(R.id.sick_title_mid_tv)).getText().toString());

		ListView hospitals = rows(hospital, R.id.select_hospital_lb);
		TestUtil.idleUntil(() -> size(hospitals) > 0);
		// The three hospitals of the chosen city, with the second being the one tapped below.
		assertEquals(3, size(hospitals));
		assertEquals("北京协和医院", text(hospitals, 1, R.id.hospital_content_item_tv));
		tap(hospitals, 1);
		SelectRoomActivity room = open(SelectRoomActivity.class, nextStarted());
		assertEquals(XIEHE, AppStore.hospitalKey);

		ListView rooms = rows(room, R.id.select_room_lb);
		TestUtil.idleUntil(() -> size(rooms) > 0);
		assertEquals("心血管内科", text(rooms, 0, R.id.room_content_item_tv));
		// The count is shown with trailing spaces, and the comparison keeps them.
		assertEquals("2人    ", text(rooms, 0, R.id.userNum_tv));
		tap(rooms, 0);
		MyRoomMainActivity department;
		// Holding the store's lock keeps the page's own doctor list unanswered while the button
		// asks for it a second time.
		synchronized (server.store()) {
			department = start(server, MyRoomMainActivity.class, nextStarted()).get();
			// 科室医生 tapped before the page's own doctor list has answered: each doctor still listed once
			department.findViewById(R.id.my_room_main_right_btn).performClick();
		}
		assertEquals("心血管内科", ((TextView) department.findViewById(R.id.sick_title_mid_tv)).getText().toString());

		ListView doctors = (ListView) department.findViewById(R.id.my_room_right_box);
		// Two getYUsersListByDepartmentKey calls, one from the page and one from the button. Once
		// both have answered, the list must still hold 2 rows and not 4.
		TestUtil.idleUntil(() -> server.calls.stream().filter("getYUsersListByDepartmentKey"::equals).count() == 2
				&& Service.pending.get() == 0);
		assertTrue(((TextView) department.findViewById(R.id.intro_tv)).getText().toString().startsWith("心血管内科诊治"));
		assertEquals(2, size(doctors));
		View first = doctors.getAdapter().getView(0, null, doctors);
		assertEquals("张明", ((TextView) first.findViewById(R.id.yname_tv)).getText().toString());
		assertEquals("得票数：10", ((TextView) first.findViewById(R.id.haveTicket_tv)).getText().toString());
		// Tapping a doctor records its key and name in AppStore before the doctor page starts.
		doctors.performItemClick(first, 0, 0);
		assertEquals(DoctorMainInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(ZHANG, AppStore.docKey);
		assertEquals("张明", AppStore.docsm.yName);
	}

	@Test
	public void citySearchAndTheLetterBar() throws Exception {
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		ListView cities = rows(city, R.id.select_city_lb);
		TestUtil.idleUntil(() -> size(cities) > 0);

		// touching C scrolls to the C group (rows: Hot 0-3, B 4-5, C 6-7)
		View bar = city.findViewById(R.id.sidrbar);
		// The bar is split into 27 equal slots, and 3.5 puts y in the middle of the fourth one.
		// With a height of 540, y is 70.
		float y = bar.getHeight() * 3.5f / 27;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("C", ((TextView) city.findViewById(R.id.dialog)).getText().toString());
		// out of touch mode the list selects the group's first city, 成都 at 7
		TestUtil.idleUntil(() -> cities.getFirstVisiblePosition() == 7);
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
		// Lifting the finger hides the letter overlay.
		assertEquals(View.INVISIBLE, city.findViewById(R.id.dialog).getVisibility());

		EditText box = (EditText) city.findViewById(R.id.searchcity_et);
		// The query has a space inside it, and it still finds the one city.
		box.setText("武 汉");
		enter(box);
		TestUtil.idleUntil(() -> size(cities) == 1);
		assertEquals("武汉", text(cities, 0, R.id.city_content_item_tv));

		box.setText("拉萨");
		enter(box);
		TestUtil.idleUntil(() -> "未查询到城市信息！".equals(ShadowToast.getTextOfLatestToast()));

		// the full list again, then 15 hits keep the letter bar on: a touch finds no group of that
		// letter among them
		for (int i = 0; i < 15; i++) {
			// Each copy is a deep copy, so changing its name leaves the first city's row in the
			// store as it is.
			JsonObject c = server.store().list("cities").get(0).deepCopy();
			c.addProperty("CityName", "新城" + i);
			server.store().list("cities").add(c);
		}
		// Clearing the box brings back the full list, which now includes the 15 new cities.
		box.setText("");
		TestUtil.idleUntil(() -> size(cities) > 15);
		box.setText("新城");
		enter(box);
		TestUtil.idleUntil(() -> size(cities) == 15);
		// The same touch over 15 hits that hold no C group still shows the letter and does nothing
		// more.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("C", ((TextView) city.findViewById(R.id.dialog)).getText().toString());
	}

	@Test
	public void hospitalAndDepartmentSearches() throws Exception {
		// The city is set directly, so the hospital page opens without the city page.
		AppStore.cityKey = "c1a7e000-0000-4000-8000-000000000003";
		AppStore.cityName = "武汉";
		SelectHospitalActivity hospital = Robolectric.buildActivity(SelectHospitalActivity.class).setup().get();
		// typed quickly: the replies to 同 and 同济 don't mix
		synchronized (server.store()) {
			((EditText) hospital.findViewById(R.id.editText1)).setText("同");
			((EditText) hospital.findViewById(R.id.editText1)).setText("同济");
		}
		ListView found = rows(hospital, R.id.search_hospital_lb);
		// Waiting until no request is pending, then finding exactly one row, shows that the reply
		// for the shorter query did not add to or replace the later result.
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		assertEquals(1, size(found));
		// While a search is shown, the search list takes the place of the hospital list.
		assertEquals(View.GONE, hospital.findViewById(R.id.select_hospital_lb).getVisibility());
		assertEquals("同济医院", text(found, 0, R.id.hospital_content_item_tv));
		tap(found, 0);
		assertEquals("b05a1000-0000-4000-8000-000000000004", AppStore.hospitalKey);
		open(SelectRoomActivity.class, nextStarted());

		AppStore.hospitalKey = XIEHE;
		SelectRoomActivity room = Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
		ListView rooms = rows(room, R.id.select_room_lb);
		// The department's two rooms have loaded before typing starts, so that first reply can't
		// land on top of the search result.
		TestUtil.idleUntil(() -> size(rooms) == 2);
		// typed quickly: the replies to 神 and 神经 don't mix
		synchronized (server.store()) {
			((EditText) room.findViewById(R.id.editText2)).setText("神");
			((EditText) room.findViewById(R.id.editText2)).setText("神经");
		}
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		assertEquals(1, size(rooms));
		assertEquals("神经内科", text(rooms, 0, R.id.room_content_item_tv));
		assertEquals("1人    ", text(rooms, 0, R.id.userNum_tv));
	}

	@Test
	public void doctorSearchFromTheDepartmentKeepsTheStars() throws Exception {
		AppStore.departmentKey = HEART;
		AppStore.departmentname = "心血管内科";
		// Started through start, because the page fills from replies to requests sent in onResume.
		MyRoomMainActivity department = start(server, MyRoomMainActivity.class, null).get();
		((TextView) department.findViewById(R.id.sick_title_right_tv)).performClick();
		SearchActivity search = open(SearchActivity.class, nextStarted());
		EditText box = (EditText) search.findViewById(R.id.search_et);
		// nobody: the page stays for another try
		box.setText("王");
		enter(box);
		TestUtil.idleUntil(() -> "未获取到您需要的信息！".equals(ShadowToast.getTextOfLatestToast()));
		// With no match, the page shows a toast and stays open for another query.
		assertFalse(search.isFinishing());
		box.setText("张");
		enter(box);
		ListView found = rows(search, R.id.result_lb);
		TestUtil.idleUntil(() -> size(found) == 1);
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("张明", ((TextView) row.findViewById(R.id.yname_tv)).getText().toString());
		// The search result row keeps the doctor's star rating.
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingbarId)).getRating(), 0f);
		found.performItemClick(row, 0, 0);
		assertEquals(DoctorMainInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(ZHANG, AppStore.docKey);
	}
}
