package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dandelion.controls.ListBox;
import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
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

	private void addTrade(String userKey, String time, String doctor) {
		JsonObject t = server.store().list("trades").get(0).deepCopy();
		t.addProperty("CreateUserKey", userKey);
		t.addProperty("CreatedTime", time);
		t.addProperty("ToUserName", doctor);
		t.addProperty("SendMoney", 300.5);
		t.addProperty("Remark", "签约服务");
		server.store().list("trades").add(t);
	}

	private static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersTradesNewestFirst() throws Exception {
		addTrade(TestUtil.KEY, "2026-12-10T08:00:00.000", "张医生");
		addTrade("someone-else", "2026-12-12T08:00:00.000", "赵医生");
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListBox box = (ListBox) a.findViewById(R.id.my_order_activity_lb);
		TestUtil.idleUntil(() -> box.getItems().size() > 0);
		assertEquals(2, box.getItems().size());
		ListView list = (ListView) box.getChildAt(0);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("2026-12-10", text(newest, R.id.orderdate_tv));
		assertEquals("张医生", text(newest, R.id.orderdocname_tv));
		assertEquals("签约服务:", text(newest, R.id.my_order_tv_type));
		assertEquals("300.50", text(newest, R.id.ordermoney_tv));
		assertEquals("北京协和医院", text(newest, R.id.orderhos_tv));
		assertEquals("李建国", text(list.getAdapter().getView(1, null, list), R.id.orderdocname_tv));
	}
}
