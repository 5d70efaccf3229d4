/*
 * Drives the home screen against a stub ServiceServer that is started before each test and stopped
 * after it, and checks what the screen shows once its background requests have answered. setUp
 * resets the static AppStore login fields so that a key or flag left by one test cannot leak into
 * the next. saveLogin writes the remembered login that the activity replays when it starts. Waits
 * watch server.calls, the names of the requests the server has answered, and the "toUpload" call
 * marks that start-up has got past login. Tests change the server's store partway through to alter
 * what later requests return.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dandelion.service.Service;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Session key the stub server returns for a good login; the first test expects it both in
	 * AppStore.hkey and in the "user" preferences.
	 */
	private static final String KEY = "5f0c2a7e-3b1d-4e8a-9c60-1a2b3c4d0001";
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		// These statics outlive each activity, so they are cleared here or an earlier test's login
		// would already count as done.
		AppStore.hkey = null;
		AppStore.toMainAgain = false;
		AppStore.fromlogin = false;
	}

	@After
	public void tearDown() throws Exception {
		// serverDownShowsNoAdverts stops the server itself and nulls the field, so the stop is
		// skipped for that test.
		if (server != null) {
			TestUtil.stopServer(server);
		}
	}

	/**
	 * commit rather than apply makes the values readable before start() builds the activity;
	 * "123456" logs in against the stub and "654321" is refused.
	 */
	private static void saveLogin(String passWord) {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putBoolean("loginstate", true).putString("userId", "13800000000").putString("passWord", passWord)
				.commit();
	}

	private static MainActivity start() {
		// setup() runs create, start, resume and visible, so the start-up requests have already
		// been fired when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static LinearLayout dots(MainActivity a) {
		return (LinearLayout) a.findViewById(R.id.vpindicator);
	}

	@Test
	public void homeShowsAdvertsReplaysTheSavedLoginAndTheReminderDot() throws Exception {
		saveLogin("123456");
		final MainActivity a = start();
		TestUtil.idleUntil(() -> server.calls.contains("toUpload"));
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_activity_vp);
		// The stub serves three adverts, which gives one pager page and one indicator dot each.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots(a).getChildCount());
		assertEquals(KEY, AppStore.hkey);
		assertEquals(KEY, a.getSharedPreferences("user", Context.MODE_PRIVATE).getString("hkey", ""));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_redpoint_iv).getVisibility());

		// the same account without reminders: the dot is hidden
		server.store().list("reminds").clear();
		// With "reminds" emptied, the second start finds no reminders for the same account.
		server.calls.clear();
		final MainActivity b = start();
		// The dot is forced visible first, so the assert proves the activity hides it rather than
		// leaving a default GONE in place.
		b.findViewById(R.id.main_redpoint_iv).setVisibility(View.VISIBLE);
		TestUtil.idleUntil(() -> server.calls.contains("toUpload"));
		assertEquals(View.GONE, b.findViewById(R.id.main_redpoint_iv).getVisibility());
	}

	@Test
	public void withoutSavedLoginNoLoginIsSent() throws Exception {
		MainActivity a = start();
		TestUtil.idleUntil(() -> server.calls.contains("toUpload"));
		assertEquals(3, dots(a).getChildCount());
		// Without a remembered login, the adverts still load but neither the login request nor the
		// reminder request is sent.
		assertFalse(server.calls.contains("login"));
		assertFalse(server.calls.contains("getAllRemind"));
	}

	@Test
	public void wrongSavedPasswordShowsTheError() throws Exception {
		saveLogin("654321");
		start();
		// The refused password leaves hkey null, and toUpload is never called, so that call
		// depends on a successful login.
		TestUtil.idleUntil(() -> "账户密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppStore.hkey);
		assertFalse(server.calls.contains("toUpload"));
	}

	@Test
	public void serverDownShowsNoAdverts() throws Exception {
		server.stop();
		server = null;
		MainActivity a = start();
		// The first idle runs the queued work, and the real-time sleep lets the failing requests
		// come back from their threads. The second idle delivers those failures. The screen must
		// end with no dots and must not be finishing.
		TestUtil.idleUntil(() -> true);
		Thread.sleep(500);
		TestUtil.idleUntil(() -> true);
		assertEquals(0, dots(a).getChildCount());
		assertFalse(a.isFinishing());
	}

	@Test
	public void newerVersionIsDownloadedButNotInstalledAsItIsNotSignedLikeTheApp() throws Exception {
		// A higher versionCode in the store's version entry is what makes the activity offer the
		// update dialog.
		server.store().version.addProperty("versionCode", 2);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity m = start();
		TestUtil.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示更新", shadowOf(dialog).getTitle().toString());
		// Confirming starts the download to Apk/sky.apk under external storage; the wait ends once
		// that file is as long as the stub file the server sends.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File apk = new File(Environment.getExternalStorageDirectory(), "Apk/sky.apk");
		long size = new File("stubs/webservice/files/sick.apk").length();
		TestUtil.idleUntil(() -> apk.length() == size);
		// After the download, the sleep and the idle let the step that follows it run; no
		// installer activity is started and home stays open.
		Thread.sleep(300);
		TestUtil.idleUntil(() -> true);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(m.isFinishing());
	}

	@Test
	public void tappingAnAdvertOpensItsDetail() throws Exception {
		// The controller is kept so that this same activity can be paused and resumed later to
		// reload its adverts.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		TestUtil.idleUntil(() -> server.calls.contains("toUpload"));
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_activity_vp);
		// The first pager child is the first advert; the tap sets AppStore.vpToGY and
		// AppStore.padver and starts the detail screen.
		pager.getChildAt(0).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GongYiDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(AppStore.vpToGY);
		assertEquals("按时服药", AppStore.padver.AltText);

		GongYiDetailActivity detail = Robolectric.buildActivity(GongYiDetailActivity.class, next).setup().get();
		assertEquals("广告详情", ((TextView) detail.findViewById(R.id.sick_title_mid_tv)).getText().toString());
		assertEquals("按时服药", ((TextView) detail.findViewById(R.id.tv_gy_zz_title_detail)).getText().toString());
		assertEquals("按时服药，定期复查，让健康常伴左右。", ((TextView) detail.findViewById(R.id.tv_gy_zz_content_detail)).getText().toString());

		// back home, where the adverts load again: a tap gives the advert as it now is
		server.store().list("adverts").get(0).addProperty("AltText", "定期复查");
		// Pause and resume make home fetch the adverts again, now with the AltText changed in the
		// store.
		c.pause().resume();
		// The wait needs the third advert request to have been answered and no service call to be
		// pending, so the reloaded list is in place before the next tap reads it.
		TestUtil.idleUntil(() -> Service.pending.get() == 0
				&& server.calls.stream().filter("getPAdvertisementList"::equals).count() == 3);
		pager.getChildAt(0).performClick();
		assertEquals("定期复查", AppStore.padver.AltText);
	}
}
