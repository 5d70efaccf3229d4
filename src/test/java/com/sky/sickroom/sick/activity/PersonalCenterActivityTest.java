/*
 * Checks the personal centre, reached from the home tile while logged in against the stub server.
 * It checks that its rows start the profile and order screens. It also checks the contact-service
 * dialog: the phone number loaded from the server, the call intent it starts, and a message stored
 * in "serviceMessages".
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		TestUtil.logIn();
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls read started
	 * screens in order.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void homeTileOpensTheCentreWhoseRowsOpenProfileAndOrders() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_activity_personal_center_img).performClick();
		Intent centre = next();
		assertEquals(PersonalCenterActivity.class.getName(), centre.getComponent().getClassName());

		PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class, centre).setup().get();
		assertEquals("个人中心", ((TextView) a.findViewById(R.id.sick_title_mid_tv)).getText().toString());
		a.findViewById(R.id.personal_center_activity_rl_personal_info).performClick();
		assertEquals(PersonalInfoActivity.class.getName(), next().getComponent().getClassName());
		a.findViewById(R.id.personal_center_activity_rl_my_order).performClick();
		assertEquals(MyOrderActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void contactServiceShowsThePhoneAndStoresAMessage() throws Exception {
		PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		a.findViewById(R.id.personal_center_activity_rl_contact_service).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		TextView num = (TextView) d.findViewById(R.id.num_tv);
		// The number loads asynchronously, so the dialog's field is empty until the request
		// answers.
		TestUtil.idleUntil(() -> num.getText().length() > 0);
		assertEquals("4008001234", num.getText().toString());
		d.findViewById(R.id.callTextView).performClick();
		Intent call = next();
		// The call row starts ACTION_CALL on a tel: URI built from the shown number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());

		// An empty message is refused with a toast before anything is sent.
		d.findViewById(R.id.commit_tv).performClick();
		assertEquals("请输入留言内容！", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.msg_et)).setText(" 请 回电 ");
		// Every space is removed before storing, the inner one included: " 请 回电 " becomes "请回电".
		// The dialog closes on success, and the record carries the logged-in user's key and name.
		d.findViewById(R.id.commit_tv).performClick();
		TestUtil.idleUntil(() -> "留言成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isShowing());
		JsonObject m = server.store().list("serviceMessages").get(0);
		assertEquals("请回电", m.get("Content").getAsString());
		assertEquals(TestUtil.KEY, m.get("UserKey").getAsString());
		assertEquals("王小明", m.get("UserName").getAsString());
	}
}
