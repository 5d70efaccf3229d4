/*
 * Walks paid consultation and doctor signing from the doctor page: through AgreementActivity, then
 * PayaskActivity for a consultation, to MakeOrderActivity and its payment. FindDoctorTest's
 * helpers start the activities and hand over the next started intent. setUp logs in, points
 * AppStore at doctor ZHANG, empties "trades" and sets Billing unpaid, so each test decides whether
 * payment succeeds. agree leaves the page controller set and the next intent waiting. consultOrder
 * sets payask, and the pending-request test resumes both controllers to pop back.
 */
package com.sky.sickroom.sick.activity;

import static com.sky.sickroom.sick.activity.FindDoctorTest.ZHANG;
import static com.sky.sickroom.sick.activity.FindDoctorTest.nextStarted;
import static com.sky.sickroom.sick.activity.FindDoctorTest.open;
import static com.sky.sickroom.sick.activity.FindDoctorTest.rows;
import static com.sky.sickroom.sick.activity.FindDoctorTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import billing.Billing;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

/** Paid consultation and signing from the doctor page: the agreement, Payask, the order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class MakeOrderActivityTest {
	private ServiceServer server;
	/**
	 * Set by agree and by consultOrder respectively; only the test that pops back to the doctor
	 * page uses both.
	 */
	private ActivityController<DoctorMainInfoActivity> page;
	private ActivityController<PayaskActivity> payask;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		// Old intents are dropped so that each nextStarted returns only what this test started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		TestUtil.logIn();
		// Payments fail unless a test flips this to true before tapping a pay button.
		Billing.setPaid(false);
		AppStore.todocmain = false;
		AppStore.docKey = ZHANG;
		AppStore.docsm.yName = "张明";
		AppStore.pagename = "";
		// With "trades" emptied, the size checks count only the orders this test paid for.
		server.store().list("trades").clear();
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private List<JsonObject> trades() {
		return server.store().list("trades");
	}

	/** 张明's page, loaded, and its button tapped: the agreement it opens is ticked and 下一步 pressed. */
	private void agree(int button) throws Exception {
		// Zeroing the price lets the wait below notice when the doctor page has loaded the
		// doctor's contract price.
		AppStore.ContractStandard = 0;
		page = start(server, DoctorMainInfoActivity.class, null);
		TestUtil.idleUntil(() -> AppStore.ContractStandard > 0);
		page.get().findViewById(button).performClick();
		AgreementActivity agreement = open(AgreementActivity.class, nextStarted());
		// The agreement text arrives asynchronously; ticking before it shows would test an empty
		// screen.
		TestUtil.idleUntil(() -> text(agreement, R.id.tv_neirong).length() > 0);
		// 下一步 stays unclickable until the agreement box is ticked, and becomes clickable right
		// after.
		assertFalse(agreement.findViewById(R.id.next_tv).isClickable());
		agreement.findViewById(R.id.agreement_rb_checked).performClick();
		assertTrue(agreement.findViewById(R.id.next_tv).isClickable());
		agreement.findViewById(R.id.next_tv).performClick();
	}

	/** 付费咨询 on the doctor page, through the agreement and Payask (with a phone typed) to the order. */
	private MakeOrderActivity consultOrder() throws Exception {
		agree(R.id.payedask_tv);
		payask = Robolectric.buildActivity(PayaskActivity.class, nextStarted()).setup();
		// The consultation price comes from the doctor's data and is shown per consultation.
		assertEquals("付费咨询30.00元/次", text(payask.get(), R.id.payask_ConsultStandard_tv));
		((EditText) payask.get().findViewById(R.id.payask_et)).setText("13900000001");
		// The phone number typed on Payask is carried into the order screen's phone field.
		payask.get().findViewById(R.id.pay_tv).performClick();
		return open(MakeOrderActivity.class, nextStarted());
	}

	@Test
	public void unpaidConsultationOrderStaysAnUnpaidTradeInTheOrders() throws Exception {
		MakeOrderActivity a = consultOrder();
		assertEquals("付费咨询", text(a, R.id.sick_title_mid_tv));
		assertEquals("张明", text(a, R.id.signupdoc_tv));
		assertEquals("30.00元", text(a, R.id.ContractStandard_tv));
		assertEquals("13900000001", text(a, R.id.mkorderpnum_et));
		// A consultation is a single charge, so the month selector is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.selectmonth_r).getVisibility());
		int requests = server.store().list("contractOrders").size();
		a.findViewById(R.id.alipay_tv).performClick();
		TestUtil.idleUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(requests, server.store().list("contractOrders").size());
		assertFalse(a.isFinishing());
		assertFalse(AppStore.todocmain);

		// 个人中心's 我的账户 lists it
		Robolectric.buildActivity(PersonalCenterActivity.class).setup().get()
				.findViewById(R.id.personal_center_activity_rl_my_order).performClick();
		ListView list = rows(open(MyOrderActivity.class, nextStarted()), R.id.my_order_activity_lb);
		TestUtil.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("张明", FindDoctorTest.text(list, 0, R.id.orderdocname_tv));
		assertEquals("付费咨询:", FindDoctorTest.text(list, 0, R.id.my_order_tv_type));
		assertEquals("30.00", FindDoctorTest.text(list, 0, R.id.ordermoney_tv));
		assertEquals("北京协和医院", FindDoctorTest.text(list, 0, R.id.orderhos_tv));
	}

	@Test
	public void paidOrderSendsTheRequestAndTheDoctorPageSaysPending() throws Exception {
		MakeOrderActivity a = consultOrder();
		Billing.setPaid(true);
		a.findViewById(R.id.cardpay_tv).performClick();
		TestUtil.idleUntil(() -> a.isFinishing());
		assertTrue(AppStore.todocmain);
		assertEquals(1, trades().size());

		// the screens below pop back to the doctor page, which answers 审核中 for this doctor
		payask.pause().resume();
		assertTrue(payask.get().isFinishing());
		page.pause().resume();
		assertFalse(AppStore.todocmain);
		page.get().findViewById(R.id.payedask_tv).performClick();
		TestUtil.idleUntil(() -> "审核中，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signingChargesTheMonthsTimesTheMonthlyPrice() throws Exception {
		agree(R.id.signing_tv);
		// Signing skips Payask: the agreement leads straight to the order. The phone field is
		// prefilled with the account's number instead of a typed one.
		MakeOrderActivity a = open(MakeOrderActivity.class, nextStarted());
		assertEquals("签约医生", text(a, R.id.sick_title_mid_tv));
		assertEquals("13800000000", text(a, R.id.mkorderpnum_et));
		((EditText) a.findViewById(R.id.num_et)).setText("3");
		// The price follows the months typed: 3 months × 200.00 per month = 600.00元.
		assertEquals("600.00元", text(a, R.id.ContractStandard_tv));
		a.findViewById(R.id.alipay_tv).performClick();
		// The trade stores the total in SendMoney and the month count as the string "3" in
		// RunOutTime.
		TestUtil.idleUntil(() -> trades().size() == 1);
		assertEquals(600f, trades().get(0).get("SendMoney").getAsFloat(), 0.001);
		assertEquals("3", trades().get(0).get("RunOutTime").getAsString());
	}
}
