/*
 * Drives the doctor page into a free consultation chat against a local test server, and checks
 * that messages sent there are listed again when the chat is reopened. setUp starts the server,
 * clears queued activity starts, logs in and points the static AppStore at one doctor, so each
 * test begins from the same shared state. tearDown stops the server. The test reuses
 * FindDoctorTest's helpers to start activities, wait for the next started one and read list rows.
 */
package com.sky.sickroom.sick.activity;

import static com.sky.sickroom.sick.activity.FindDoctorTest.ZHANG;
import static com.sky.sickroom.sick.activity.FindDoctorTest.nextStarted;
import static com.sky.sickroom.sick.activity.FindDoctorTest.open;
import static com.sky.sickroom.sick.activity.FindDoctorTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		TestUtil.logIn();
		AppStore.docKey = ZHANG;
		AppStore.docsm.yName = "张明";
		AppStore.pagename = "";
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	/**
	 * Types into the message box and presses send; the test later expects the box to be empty
	 * again.
	 */
	private static void send(ChatActivity a, String text) {
		((EditText) a.findViewById(R.id.et_sendmessage)).setText(text);
		a.findViewById(R.id.btn_send).performClick();
	}

	/** The texts of the conversation's rows, as the list shows them. */
	private static List<String> rows(ChatActivity a) {
		ListView list = (ListView) a.findViewById(R.id.list);
		List<String> texts = new ArrayList<>();
		// Each row is built through the adapter's getView, so rows outside the visible part of the
		// list are read too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(FindDoctorTest.text(list, i, R.id.tv_chatcontent));
		}
		return texts;
	}

	@Test
	public void sentMessagesStayInTheDoctorsConversation() throws Exception {
		// Cleared so that the wait below only ends once the page has set chatto again from its own
		// load.
		AppStore.chatto = "";
		DoctorMainInfoActivity page = start(server, DoctorMainInfoActivity.class, null).get();
		TestUtil.idleUntil(() -> AppStore.chatto.length() > 0);
		page.findViewById(R.id.freeask_tv).performClick();
		// The free-consultation click queues the chat's start; nextStarted takes that intent, and
		// open checks that it targets ChatActivity.
		ChatActivity a = open(ChatActivity.class, nextStarted());
		send(a, "医生您好");
		send(a, "最近血压偏高");
		assertEquals("", ((EditText) a.findViewById(R.id.et_sendmessage)).getText().toString());
		// The title's left button closes the chat, so the second chat below is a new instance that
		// must read the conversation back.
		a.findViewById(R.id.sick_titel_left_layout).performClick();
		assertTrue(a.isFinishing());

		page.findViewById(R.id.freeask_tv).performClick();
		ChatActivity b = open(ChatActivity.class, nextStarted());
		assertEquals("张明", ((TextView) b.findViewById(R.id.sick_title_mid_tv)).getText().toString());
		// Both messages, in the order they were sent.
		assertEquals(Arrays.asList("医生您好", "最近血压偏高"), rows(b));
	}
}
