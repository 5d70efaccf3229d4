/*
 * Checks the sponsor (公益赞助) list opened from the main screen, the detail page of a tapped sponsor,
 * and that the loading dialog is dismissed both after a load and when the server can't be reached.
 * setUp starts the server and resets the static AppStore.vpToGY flag. tearDown stops the server
 * unless a test has already stopped it and set the field to null.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class GongYiZanZhuActivityTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		// A static flag shared by all tests, reset so one test can't leave it set for the next.
		AppStore.vpToGY = false;
	}

	@After
	public void tearDown() throws Exception {
		// The field is null when a test has stopped the server itself.
		if (server != null) {
			TestUtil.stopServer(server);
		}
	}

	private static Intent next(Class<?> expected) {
		// No wait: the click is expected to have queued the start already, and a missing start
		// fails on the null intent.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void sponsorsAreListedAndATappedOneShowsItsDetail() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_activity_public_support_img)
				.performClick();
		GongYiZanZhuActivity g = Robolectric.buildActivity(GongYiZanZhuActivity.class, next(GongYiZanZhuActivity.class))
				.setup().get();
		ListView lv = (ListView) g.findViewById(R.id.refresh);
		// getChildCount counts only laid-out rows, so the wait ends once both sponsors are on
		// screen.
		TestUtil.idleUntil(() -> lv.getChildCount() == 2);
		// the progress dialog, shown while loading, is gone
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(progress).hasBeenDismissed());
		assertEquals("公益赞助", text(g.getWindow().getDecorView(), R.id.sick_title_mid_tv));
		assertEquals("爱心药房", text(lv.getChildAt(0), R.id.tv_gy_zz_title));
		assertEquals("健康义诊行", text(lv.getChildAt(1), R.id.tv_gy_zz_title));
		// Compared with the store's own value rather than a literal, so the check holds whatever
		// the seed text is.
		assertEquals(server.store().list("sponsors").get(0).get("NeiRong").getAsString(),
				text(lv.getChildAt(0), R.id.tv_gy_zz_content));

		// Tapping the second row opens the detail of that sponsor.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		GongYiDetailActivity d = Robolectric.buildActivity(GongYiDetailActivity.class, next(GongYiDetailActivity.class))
				.setup().get();
		assertEquals("公益赞助", text(d.getWindow().getDecorView(), R.id.sick_title_mid_tv));
		assertEquals("健康义诊行", text(d.getWindow().getDecorView(), R.id.tv_gy_zz_title_detail));
		assertTrue(text(d.getWindow().getDecorView(), R.id.tv_gy_zz_content_detail).startsWith("健康义诊行每月"));
	}

	@Test
	public void aFailedListTakesTheProgressAway() throws Exception {
		// Stopped and set to null so the list request fails and tearDown skips the stop.
		server.stop();
		server = null;
		Robolectric.buildActivity(GongYiZanZhuActivity.class).setup();
		// Waits for the failed request to finish before checking that the dialog went away.
		TestUtil.idleUntil(() -> Service.pending.get() == 0);
		assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
	}
}
