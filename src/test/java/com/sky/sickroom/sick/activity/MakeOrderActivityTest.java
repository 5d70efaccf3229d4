package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import billing.Billing;

import com.dandelion.controls.ListBox;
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
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class MakeOrderActivityTest {
	private static final String DOC = "d0c70000-0000-4000-8000-000000000001";
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		TestUtil.logIn();
		Billing.setPaid(false);
		AppStore.todocmain = false;
		AppStore.docKey = DOC;
		AppStore.chattoname = "李医生";
		AppStore.yuid = "doctor1";
		AppStore.ConsultStandard = 5;
		AppStore.ContractStandard = 30;
		AppStore.hospitalName = "北京协和医院";
		server.store().list("trades").clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(MakeOrderActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private List<JsonObject> trades() {
		return server.store().list("trades");
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The order screen of a paid consultation: the agreement (下一步 only after the tick), then Payask with a phone. */
	private static MakeOrderActivity consultOrder() throws Exception {
		AppStore.agreementname = "咨询细则";
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		TextView content = (TextView) agreement.findViewById(R.id.tv_neirong);
		TestUtil.idleUntil(() -> content.getText().length() > 0);
		assertFalse(agreement.findViewById(R.id.next_tv).isClickable());
		agreement.findViewById(R.id.agreement_rb_checked).performClick();
		assertTrue(agreement.findViewById(R.id.next_tv).isClickable());
		agreement.findViewById(R.id.next_tv).performClick();
		PayaskActivity payask = Robolectric.buildActivity(PayaskActivity.class, next()).setup().get();
		assertEquals("付费咨询5.00元/次", ((TextView) payask.findViewById(R.id.payask_ConsultStandard_tv)).getText().toString());
		((EditText) payask.findViewById(R.id.payask_et)).setText("13900000001");
		payask.findViewById(R.id.pay_tv).performClick();
		return Robolectric.buildActivity(MakeOrderActivity.class, next()).setup().get();
	}

	@Test
	public void consultationOrderShowsTheDoctorPriceAndPhone() throws Exception {
		MakeOrderActivity a = consultOrder();
		assertEquals("付费咨询", text(a, R.id.sick_title_mid_tv));
		assertEquals("李医生", text(a, R.id.signupdoc_tv));
		assertEquals("5.00元", text(a, R.id.ContractStandard_tv));
		assertEquals("13900000001", text(a, R.id.mkorderpnum_et));
		assertEquals(View.GONE, a.findViewById(R.id.selectmonth_r).getVisibility());
	}

	@Test
	public void unpaidOrderStaysAnUnpaidTrade() throws Exception {
		MakeOrderActivity a = consultOrder();
		a.findViewById(R.id.alipay_tv).performClick();
		TestUtil.idleUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(trades().get(0).has("OKTime"));
		assertEquals(TestUtil.KEY, trades().get(0).get("CreateUserKey").getAsString());
		assertEquals(DOC, trades().get(0).get("ToUserKey").getAsString());
		// the orders list shows it
		ListBox box = (ListBox) Robolectric.buildActivity(MyOrderActivity.class).setup().get().findViewById(R.id.my_order_activity_lb);
		TestUtil.idleUntil(() -> box.getItems().size() > 0);
		ListView list = (ListView) box.getChildAt(0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李医生", ((TextView) row.findViewById(R.id.orderdocname_tv)).getText().toString());
		assertEquals("付费咨询:", ((TextView) row.findViewById(R.id.my_order_tv_type)).getText().toString());
		assertEquals("5.00", ((TextView) row.findViewById(R.id.ordermoney_tv)).getText().toString());
		assertEquals("北京协和医院", ((TextView) row.findViewById(R.id.orderhos_tv)).getText().toString());
		assertTrue(server.store().list("contractOrders").isEmpty());
		assertFalse(a.isFinishing());
		assertFalse(AppStore.todocmain);
	}

	@Test
	public void paidOrderSendsTheRequestAndReturnsToTheDoctor() throws Exception {
		MakeOrderActivity a = consultOrder();
		Billing.setPaid(true);
		a.findViewById(R.id.cardpay_tv).performClick();
		TestUtil.idleUntil(() -> a.isFinishing());
		assertTrue(AppStore.todocmain);
		assertEquals(1, trades().size());
		JsonObject order = server.store().list("contractOrders").get(0);
		assertEquals(DOC, order.get("YKey").getAsString());
		assertEquals(TestUtil.KEY, order.get("HKey").getAsString());
		assertEquals("pending", order.get("Status").getAsString());
	}

	@Test
	public void signingChargesTheMonthsTimesTheMonthlyPrice() throws Exception {
		AppStore.ordertype = "签约医生";
		MakeOrderActivity a = Robolectric.buildActivity(MakeOrderActivity.class).setup().get();
		assertEquals("13800000000", text(a, R.id.mkorderpnum_et));
		EditText months = (EditText) a.findViewById(R.id.num_et);
		// no months: the server refuses an order of nothing
		months.setText("");
		a.findViewById(R.id.alipay_tv).performClick();
		TestUtil.idleUntil(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(trades().isEmpty());

		months.setText("3");
		assertEquals("90.00元", text(a, R.id.ContractStandard_tv));
		a.findViewById(R.id.alipay_tv).performClick();
		TestUtil.idleUntil(() -> trades().size() == 1);
		assertEquals(90f, trades().get(0).get("SendMoney").getAsFloat(), 0.001);
		assertEquals(3, trades().get(0).get("RunOutTime").getAsInt());
	}
}
