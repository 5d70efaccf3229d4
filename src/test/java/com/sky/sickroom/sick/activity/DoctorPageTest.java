/*
 * Tests the doctor page against a local test server: its header and tabs, voting, the consultation
 * and signing buttons, the 更多 dialog and posting an evaluation. setUp leaves the user logged out
 * and selects one doctor. Tests that need a user call TestUtil.logIn before page(), because page()
 * waits for a different number of loads depending on AppStore.hkey. page() keeps the activity's
 * controller in a field so that a test can pause and resume that same page to make it load again.
 */
package com.sky.sickroom.sick.activity;

import static com.sky.sickroom.sick.activity.FindDoctorTest.ZHANG;
import static com.sky.sickroom.sick.activity.FindDoctorTest.nextStarted;
import static com.sky.sickroom.sick.activity.FindDoctorTest.open;
import static com.sky.sickroom.sick.activity.FindDoctorTest.settle;
import static com.sky.sickroom.sick.activity.FindDoctorTest.size;
import static com.sky.sickroom.sick.activity.FindDoctorTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dandelion.service.Service;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

/** The doctor page: its three tabs, vote, the consultation buttons and evaluating. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// A null hkey stands for logged out here, and it decides how many loads page() waits for.
		AppStore.hkey = null;
		AppStore.docKey = ZHANG;
		AppStore.docsm.yName = "张明";
		AppStore.pagename = "";
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Goes through size, so a list whose adapter is not set yet counts as 0 rows.
	 */
	static int rows(Activity a, int id) {
		return size((ListView) a.findViewById(id));
	}

	/**
	 * Replaced by each page() call.
	 */
	private ActivityController<DoctorMainInfoActivity> controller;

	/** The page of AppStore.docKey once its doctor, consultations and evaluations have loaded, every time. */
	private DoctorMainInfoActivity page() throws Exception {
		controller = start(server, DoctorMainInfoActivity.class, null);
		DoctorMainInfoActivity a = controller.get();
		// the right tab's own getEvaluateList, and one ending each getYUser run: the left tab's and, logged in, onResume's
		long loads = AppStore.hkey == null ? 2 : 3;
		// Both conditions are needed: the call count proves every request was sent, and a pending
		// count of zero proves that each reply came back. settle then lets those replies reach the
		// views.
		TestUtil.idleUntil(() -> server.calls.stream().filter("getEvaluateList"::equals).count() == loads
				&& Service.pending.get() == 0);
		settle();
		return a;
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Reads how many rows the server's store holds in a named list, so a test can check what a
	 * click wrote.
	 */
	private int count(String list) {
		return server.store().list(list).size();
	}

	@Test
	public void thePageShowsTheDoctorItsConsultationsAndEvaluationsOnce() throws Exception {
		TestUtil.logIn();
		DoctorMainInfoActivity a = page();
		assertEquals("张明", text(a, R.id.sick_title_mid_tv));
		assertEquals("主任医师", text(a, R.id.docjob_tv));
		assertEquals("北京协和医院", text(a, R.id.dochos_tv));
		assertEquals("09:00~11:00", text(a, R.id.bestaskt_tv));
		assertEquals("200.00元/月（不限次）", text(a, R.id.ContractStandard_tv));
		// The rating bar shows the doctor's rating from the server.
		assertEquals(4f, ((RatingBar) a.findViewById(R.id.myroom_left_ratingbarId)).getRating(), 0f);
		// Counts of rows in the consultations tab and in the evaluations tab.
		assertEquals(2, rows(a, R.id.fragment_doctor_info_mid_lv));
		assertEquals(1, rows(a, R.id.fragment_doctor_info_right_lv));
	}

	@Test
	public void voteAndUnvoteMoveTheTicketCount() throws Exception {
		TestUtil.logIn();
		DoctorMainInfoActivity a = page();
		assertEquals("得票数：10", text(a, R.id.doctik_tv));
		assertEquals("投票", text(a, R.id.vote_tv));
		// A vote raises the ticket count from 10 to 11, relabels the button and adds one row to
		// votes. The same button clicked again removes the vote.
		click(a, R.id.vote_tv);
		TestUtil.idleUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("得票数：11", text(a, R.id.doctik_tv));
		assertEquals("已投票", text(a, R.id.vote_tv));
		assertEquals(1, count("votes"));

		click(a, R.id.vote_tv);
		TestUtil.idleUntil(() -> "取消投票".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("得票数：10", text(a, R.id.doctik_tv));
		assertEquals(0, count("votes"));
	}

	@Test
	public void loggedOutVoteConsultationSigningAndMoreOpenLogin() throws Exception {
		DoctorMainInfoActivity a = page();
		// Logged out, each of these five buttons queues a LoginActivity start. nextStarted
		// consumes that start, so each pass checks only its own click.
		for (int id : new int[] { R.id.vote_tv, R.id.freeask_tv, R.id.payedask_tv, R.id.signing_tv, R.id.sick_title_right_tv }) {
			click(a, id);
			assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
		// None of the clicks reached the server.
		assertEquals(0, count("votes") + count("consultRequests"));

		// logged in and back on the page: vote and 更多 work, with no login page
		TestUtil.logIn();
		// Pausing and resuming reruns onResume, which now sees the logged-in user.
		controller.pause().resume();
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		click(a, R.id.vote_tv);
		TestUtil.idleUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count("votes"));
		click(a, R.id.sick_title_right_tv);
		// No activity was started: 更多 opened a dialog instead.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.focus_tv));
	}

	@Test
	public void freeAndPaidConsultation() throws Exception {
		TestUtil.logIn();
		DoctorMainInfoActivity a = page();
		click(a, R.id.freeask_tv);
		assertEquals(ChatActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, count("consultRequests"));

		// no contract: the agreement
		click(a, R.id.payedask_tv);
		// Both buttons open the same agreement page. AppStore.agreementname tells it which rules
		// to show.
		assertEquals(AgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("咨询细则", AppStore.agreementname);

		click(a, R.id.signing_tv);
		assertEquals(AgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("签约细则", AppStore.agreementname);
	}

	@Test
	public void anEvaluationIsListedAmongTheDoctorsEvaluations() throws Exception {
		TestUtil.logIn();
		// 李华: no consultations and no evaluations yet
		AppStore.docKey = "7d0c0000-0000-4000-8000-000000000002";
		AppStore.docsm.yName = "李华";
		DoctorMainInfoActivity a = page();
		assertEquals(0, rows(a, R.id.fragment_doctor_info_right_lv));
		click(a, R.id.sick_title_right_tv);
		Dialog more = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.evaluation_tv).performClick();
		EvaluationActivity e = open(EvaluationActivity.class, nextStarted());
		click(e, R.id.sick_title_right_tv);
		// Submitting without a rating only shows this toast.
		assertEquals("请打分！", ShadowToast.getTextOfLatestToast());
		((RatingBar) e.findViewById(R.id.comments_ratingbarId)).setRating(4);
		// A rating of 4 is labelled 很满意 at once.
		assertEquals("很满意", text(e, R.id.commentsresult_tv));
		((EditText) e.findViewById(R.id.title_et)).setText("很好");
		((EditText) e.findViewById(R.id.content_et)).setText("看得仔细，解释清楚。");
		((EditText) e.findViewById(R.id.forhos_et)).setText("环境不错");
		click(e, R.id.sick_title_right_tv);
		// The evaluation page finishes once the server has accepted the post.
		TestUtil.idleUntil(() -> e.isFinishing());
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());

		// back on the page, which loads again: the new evaluation is listed
		controller.pause().resume();
		ListView list = (ListView) a.findViewById(R.id.fragment_doctor_info_right_lv);
		TestUtil.idleUntil(() -> rows(a, R.id.fragment_doctor_info_right_lv) == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("看得仔细，解释清楚。", ((TextView) row.findViewById(R.id.item_doctor_right_assesscontent)).getText().toString());
		assertEquals("王小明", ((TextView) row.findViewById(R.id.item_doctor_right_username_tv)).getText().toString());
	}
}
