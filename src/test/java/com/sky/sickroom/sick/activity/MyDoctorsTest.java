/*
 * Covers 我的医生: following and unfollowing doctors through the 更多 overlay on a doctor's page, the
 * screen's three tab lists, and search among followed doctors. myDoctors opens the screen from the
 * home tile and clears server.calls, then waits on counted getMyKYUsersList calls, so calls()
 * counts from that point. The controller field keeps the screen so a test can pause and resume it
 * to reload after the follows change.
 */
package com.sky.sickroom.sick.activity;

import static com.sky.sickroom.sick.activity.FindDoctorTest.ZHANG;
import static com.sky.sickroom.sick.activity.FindDoctorTest.enter;
import static com.sky.sickroom.sick.activity.FindDoctorTest.nextStarted;
import static com.sky.sickroom.sick.activity.FindDoctorTest.rows;
import static com.sky.sickroom.sick.activity.FindDoctorTest.settle;
import static com.sky.sickroom.sick.activity.FindDoctorTest.size;
import static com.sky.sickroom.sick.activity.FindDoctorTest.start;
import static com.sky.sickroom.sick.activity.FindDoctorTest.tap;
import static com.sky.sickroom.sick.activity.FindDoctorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dandelion.service.Service;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

/** 我的医生: the followed doctors by type, search among them, and following from a doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class MyDoctorsTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		TestUtil.logIn();
		AppStore.pagename = "";
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	/**
	 * A count rather than a contains check lets a wait tell a fresh request apart from one
	 * answered earlier.
	 */
	private long calls(String name) {
		return server.calls.stream().filter(name::equals).count();
	}

	/** Taps 关注 or 取消关注 in the 更多 overlay of the doctor's page once it shows want. */
	private void follow(Activity page, String want) throws Exception {
		// The count is taken before the overlay opens, so the wait needs a fresh follow check. The
		// label it matches is then the current state, not one left from an earlier tap.
		long before = calls("checkIsAttentionTheDoctor");
		page.findViewById(R.id.sick_title_right_tv).performClick();
		TextView focus = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.focus_tv);
		// want is matched exactly, including the spaces that pad "  关注  ".
		TestUtil.idleUntil(() -> calls("checkIsAttentionTheDoctor") > before && want.equals(focus.getText().toString()));
		focus.performClick();
	}

	private ActivityController<MyDoctorMainActivity> controller;

	/** My doctors opened from the home screen's tile, once its loads are in. */
	private MyDoctorMainActivity myDoctors() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.main_activity_my_doctor_img).performClick();
		Intent next = nextStarted();
		assertEquals(MyDoctorMainActivity.class.getName(), next.getComponent().getClassName());
		// Calls are cleared after home's own loads, so the counts below cover only this screen.
		server.calls.clear();
		controller = start(server, MyDoctorMainActivity.class, next);
		MyDoctorMainActivity a = controller.get();
		// two loads of the left tab (onResume and its own), each then loading the mid tab
		TestUtil.idleUntil(() -> calls("getMyKYUsersList") == 4 && size(rows(a, R.id.my_doctor_mid_box)) > 0);
		settle();
		return a;
	}

	@Test
	public void followADoctorFindItOnceUnderMyDoctorsThenUnfollowBoth() throws Exception {
		AppStore.docKey = ZHANG;
		AppStore.docsm.yName = "张明";
		// The doctor is followed from its page before 我的医生 is opened.
		follow(start(server, DoctorMainInfoActivity.class, null).get(), "  关注  ");
		TestUtil.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

		MyDoctorMainActivity a = myDoctors();
		ListView all = rows(a, R.id.my_doctor_left_box);
		// Two followed doctors: the one just followed plus one the store already held.
		assertEquals(2, size(all));
		assertEquals("张明", text(all, 0, R.id.mydoc_left_yname));
		assertEquals("李华", text(all, 1, R.id.mydoc_left_yname));
		// 已就诊: of them, the one with a contract (李华), once
		assertEquals(1, size(rows(a, R.id.my_doctor_mid_box)));

		tap(all, 0);
		Intent next = nextStarted();
		assertEquals(ZHANG, AppStore.docKey);
		follow(start(server, DoctorMainInfoActivity.class, next).get(), "取消关注");
		TestUtil.idleUntil(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
		// Unfollowing removes that doctor's attention record, leaving the other one.
		assertEquals(1, server.store().list("attentions").size());

		// the last one too: back on 我的医生 both tabs are empty
		tap(all, 1);
		// The reset is needed because the second unfollow shows the same toast text; without it
		// the wait would pass on the first toast.
		ShadowToast.reset();
		follow(start(server, DoctorMainInfoActivity.class, nextStarted()).get(), "取消关注");
		TestUtil.idleUntil(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.store().list("attentions").size());
		// Resuming reloads the lists; the wait needs two more list requests and nothing pending
		// before it reads that both tabs are empty.
		long before = calls("getMyKYUsersList");
		controller.pause().resume();
		TestUtil.idleUntil(() -> calls("getMyKYUsersList") == before + 2 && Service.pending.get() == 0);
		assertEquals(0, size(all));
		assertEquals(0, size(rows(a, R.id.my_doctor_mid_box)));
	}

	@Test
	public void searchAmongMyDoctorsTheNotVisitedTabAndFindADoctor() throws Exception {
		MyDoctorMainActivity a = myDoctors();
		ListView all = rows(a, R.id.my_doctor_left_box);
		EditText box = (EditText) a.findViewById(R.id.mydocsearch_et);
		box.setText("王");
		enter(box);
		// No followed doctor matches "王", which shows the not-found toast.
		TestUtil.idleUntil(() -> "未查询到您需要的信息".equals(ShadowToast.getTextOfLatestToast()));
		box.setText("李华 ");
		enter(box);
		// The trailing space does not stop the second search from finding the one matching doctor.
		TestUtil.idleUntil(() -> calls("searchKYUsersList") == 2);
		TestUtil.idleUntil(() -> size(all) == 1);
		assertEquals("李华", text(all, 0, R.id.mydoc_left_yname));

		// 未就诊: followed, but neither consulted nor contracted
		server.store().list("contractOrders").clear();
		// The right tab's list exists only once the tab is shown, so the wait checks for it before
		// reading rows.
		a.findViewById(R.id.my_doctor_main_right_btn).performClick();
		TestUtil.idleUntil(() -> a.findViewById(R.id.my_doctor_right_box) != null && size(rows(a, R.id.my_doctor_right_box)) == 1);
		assertEquals("李华", text(rows(a, R.id.my_doctor_right_box), 0, R.id.mydoc_left_yname));
		// tapped: the doctor's page opens over 我的医生
		tap(rows(a, R.id.my_doctor_right_box), 0);
		assertEquals(DoctorMainInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(a.isFinishing());

		// The title's right button opens city selection.
		a.findViewById(R.id.sick_title_right_tv).performClick();
		assertEquals(SelectCityActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
