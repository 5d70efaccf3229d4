/*
 * Robolectric tests of the account screens against the in-process web service: registration,
 * login, password reset and change, logout, and cache clearing. Each test starts the server and
 * clears the static AppStore login flags first, then stops the server afterwards once pending
 * calls have answered. Screens are driven by typing into fields and clicking, and each started
 * Intent is followed with next and open. tap waits for the toast that the server's answer brings.
 * sendCode reads the verification code from the server's checkCodes store. Assertions check
 * toasts, the "user" shared preferences, AppStore and the server's records.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private static final String NEW_PHONE = "18112345678"; // 181: a prefix the first number rule refused
	private static final String PHONE = "13800000000";
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		// AppStore fields are static, so values a previous test left would otherwise leak in; each
		// test starts with no key and these flags cleared.
		AppStore.hkey = null;
		AppStore.isAgree = 0;
		AppStore.tomain = false;
		AppStore.fromlogin = false;
		AppStore.toMainAgain = false;
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	/**
	 * Pops the next Intent started in the application and fails unless it targets expected. Each
	 * call consumes one Intent, so calls must follow the order in which screens were started.
	 */
	private static Intent next(Class<?> expected) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Builds the activity from the very Intent that started it, so the caller's extras reach it,
	 * and runs its lifecycle through setup until it is visible.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls, next(cls)).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps id and gives the toast it brings, waiting for the server's reply. */
	private static String tap(Activity a, int id) throws Exception {
		return tap(a.findViewById(id));
	}

	private static String tap(View v) throws Exception {
		// Resetting first keeps a toast from an earlier tap from being taken for this one's; the
		// wait is bounded by the ten-second limit of idleUntil.
		ShadowToast.reset();
		v.performClick();
		TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps 获取验证码 and gives the code the server sent (as an SMS) once the countdown runs. */
	private String sendCode(Activity a, int button, String phone) throws Exception {
		a.findViewById(button).performClick();
		// The button being disabled marks the countdown's start, which is taken here as the sign
		// that the code is in the server's store.
		TestUtil.idleUntil(() -> !a.findViewById(button).isEnabled());
		return server.store().find("checkCodes", "Phone", phone).get("Code").getAsString();
	}

	private static String logIn(LoginActivity l, String phone, String passWord) throws Exception {
		type(l, R.id.login_activity_et_name, phone);
		type(l, R.id.login_activity_et_password, passWord);
		return tap(l, R.id.login_activity_btn_login);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void registerWithTheSentCodeThenLogIn() throws Exception {
		home().findViewById(R.id.main_activity_personal_center_img).performClick();
		open(LoginActivity.class).findViewById(R.id.login_activity_tv_regist).performClick();
		// The controller is kept so the screen can later be paused and resumed around the
		// agreement screen.
		ActivityController<RegistActivity> rc = Robolectric.buildActivity(RegistActivity.class, next(RegistActivity.class)).setup();
		RegistActivity r = rc.get();
		type(r, R.id.regist_activity_et_name, NEW_PHONE);
		type(r, R.id.regist_activity_et_check, sendCode(r, R.id.regist_activity_btn_check, NEW_PHONE));
		type(r, R.id.regist_activity_et_password, "abc123");
		type(r, R.id.regist_activity_et_repassword, "abc123");

		// the agreement: its text from the server, ticked and 下一步 ticks the registration screen
		r.findViewById(R.id.regist_activity_tv_service).performClick();
		AgreementActivity ag = open(AgreementActivity.class);
		TestUtil.idleUntil(() -> text(ag, R.id.tv_zhuti).length() > 0);
		assertEquals("注册协议", text(ag, R.id.sick_title_mid_tv));
		assertEquals("患者注册协议", text(ag, R.id.tv_zhuti));
		assertTrue(text(ag, R.id.tv_neirong).startsWith("欢迎注册"));
		ag.findViewById(R.id.agreement_rb_checked).performClick();
		ag.findViewById(R.id.next_tv).performClick();
		// Pausing and resuming replays the return from the agreement screen, so RegistActivity
		// sees the tick before 注册 is tapped.
		rc.pause().resume();

		assertEquals("注册成功,请尽快完善个人信息！", tap(r, R.id.regist_activity_btn_regist));
		String key = server.store().find("users", "UserId", NEW_PHONE).get("KeyString").getAsString();
		assertEquals("登录成功", logIn(open(LoginActivity.class), NEW_PHONE, "abc123"));
		next(MainActivity.class);
		assertEquals(key, AppStore.hkey);
		assertEquals(key, prefs().getString("hkey", ""));
		assertTrue(prefs().getBoolean("loginstate", false));
		// Login also signs into the chat service as "h" plus the phone number, which completes
		// later on the looper, hence the wait.
		TestUtil.idleUntil(() -> ("h" + NEW_PHONE).equals(EMChatManager.getInstance().getCurrentUser()));
	}

	@Test
	public void registrationRules() throws Exception {
		RegistActivity r = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(r, R.id.regist_activity_et_name, "12345678901");
		assertEquals("请输入正确的手机号！", tap(r, R.id.regist_activity_btn_check));
		type(r, R.id.regist_activity_et_name, PHONE);
		assertEquals("手机号已注册", tap(r, R.id.regist_activity_btn_check));

		type(r, R.id.regist_activity_et_name, NEW_PHONE);
		String code = sendCode(r, R.id.regist_activity_btn_check, NEW_PHONE);
		// The fields are filled one at a time so each rule's message shows in turn: empty code,
		// password mismatch, unticked agreement, then wrong code.
		assertEquals("验证码不能为空", tap(r, R.id.regist_activity_btn_regist));
		// Picks a code sure to differ from the one sent: if the server sent 111111 the wrong code
		// is 222222, otherwise it is 111111.
		type(r, R.id.regist_activity_et_check, code.equals("111111") ? "222222" : "111111");
		type(r, R.id.regist_activity_et_password, "abc123");
		type(r, R.id.regist_activity_et_repassword, "abc124");
		assertEquals("密码输入不一致", tap(r, R.id.regist_activity_btn_regist));
		// A mismatch empties the first password field, so it must be typed again before the next
		// check.
		assertEquals("", text(r, R.id.regist_activity_et_password));
		type(r, R.id.regist_activity_et_password, "abc123");
		type(r, R.id.regist_activity_et_repassword, "abc123");
		assertEquals("请勾选服务协议", tap(r, R.id.regist_activity_btn_regist));
		r.findViewById(R.id.regist_activity_rb_checked).performClick();
		assertEquals("验证码输入错误！", tap(r, R.id.regist_activity_btn_regist));
		// None of the refused attempts created a user record.
		assertNull(server.store().find("users", "UserId", NEW_PHONE));

		// a phone registers once
		type(r, R.id.regist_activity_et_name, PHONE);
		// The code typed is still wrong, yet the duplicate-phone message comes back, so that check
		// is made before the code check.
		assertEquals("账号已注册", tap(r, R.id.regist_activity_btn_regist));
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_activity_tv_forget_password)
				.performClick();
		ForgetPassWordActivity f = open(ForgetPassWordActivity.class);
		type(f, R.id.forget_password_activity_et_name, NEW_PHONE);
		// Reset refuses a phone with no account before any code is sent.
		assertEquals("该用户未注册！", tap(f, R.id.forget_password_activity_btn_check));

		type(f, R.id.forget_password_activity_et_name, PHONE);
		String code = sendCode(f, R.id.forget_password_activity_btn_check, PHONE);
		type(f, R.id.forget_password_activity_et_password, "654321");
		type(f, R.id.forget_password_activity_et_repassword, "654321");
		type(f, R.id.forget_password_activity_et_check, code.equals("111111") ? "222222" : "111111");
		assertEquals("验证码输入错误！", tap(f, R.id.forget_password_activity_btn_forget));
		type(f, R.id.forget_password_activity_et_check, code);
		assertEquals("密码修改成功", tap(f, R.id.forget_password_activity_btn_forget));

		LoginActivity l = open(LoginActivity.class);
		// After the reset the old password is refused and the new one accepted; an empty password
		// gets its own message.
		assertEquals("账号或密码错误", logIn(l, PHONE, "123456"));
		assertEquals("密码不能为空", logIn(l, PHONE, ""));
		assertEquals("登录成功", logIn(l, PHONE, "654321"));
	}

	/** Settings from the home screen's 设置, logged in once its login (and toast) is through. */
	private SetActivity settings() throws Exception {
		TestUtil.logIn();
		home().findViewById(R.id.sick_title_for_img_right_img).performClick();
		// server.calls records each web-service method called; the home screen's toUpload call is
		// the marker that its start-up requests have been made.
		TestUtil.idleUntil(() -> server.calls.contains("toUpload"));
		return open(SetActivity.class);
	}

	@Test
	public void changedPasswordIsTheOneLoginTakes() throws Exception {
		settings().findViewById(R.id.set_activity_changepwd).performClick();
		ChangepwdActivity c = open(ChangepwdActivity.class);
		// The checks answer in order: missing old password, new passwords not matching, wrong old
		// password, then success; each field that is corrected uncovers the next message.
		assertEquals("请输入原密码！", tap(c, R.id.cpwdenter_tv));
		type(c, R.id.oldpwd_et, "111111");
		type(c, R.id.newpwd_et, "abcdef");
		type(c, R.id.mksurepwd_et, "abcdeg");
		assertEquals("两次输入新密码不同，请重新输入！", tap(c, R.id.cpwdenter_tv));
		type(c, R.id.mksurepwd_et, "abcdef");
		assertEquals("原密码不正确！", tap(c, R.id.cpwdenter_tv));
		type(c, R.id.oldpwd_et, "123456");
		assertEquals("修改密码成功！", tap(c, R.id.cpwdenter_tv));

		LoginActivity l = open(LoginActivity.class);
		assertEquals("账号或密码错误", logIn(l, PHONE, "123456"));
		assertEquals("登录成功", logIn(l, PHONE, "abcdef"));
	}

	@Test
	public void logoutLeavesTheHomeScreenLoggedOut() throws Exception {
		settings().findViewById(R.id.set_cancellation).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确认是否退出登录？", ((TextView) d.findViewById(R.id.showtext_tv)).getText().toString());
		d.findViewById(R.id.set_dialog_sure).performClick();
		next(LoginActivity.class);
		assertFalse(prefs().getBoolean("loginstate", true));

		// Emptied so the assertions below only see what the logged-out home screen calls.
		server.calls.clear();
		MainActivity m = home();
		TestUtil.idleUntil(() -> server.calls.contains("toUpload"));
		// With loginstate now false, the home screen must not log in again from the stored
		// preferences.
		assertFalse(server.calls.contains("login"));
		m.findViewById(R.id.main_activity_personal_center_img).performClick();
		next(LoginActivity.class);

		// logged out, settings offer no logout
		home().findViewById(R.id.sick_title_for_img_right_img).performClick();
		open(SetActivity.class).findViewById(R.id.set_cancellation).performClick();
		// When logged out, the answer is an AlertDialog rather than the confirmation dialog with
		// showtext_tv.
		TestUtil.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您当前未登录，请您先登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void clearCacheEmptiesTheCacheAndAboutOpens() throws Exception {
		SetActivity s = settings();
		// A file placed in the cache directory gives clearing something to remove; its absence
		// afterwards shows the cache was emptied.
		File cached = new File(s.getCacheDir(), "img.png");
		Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
		s.findViewById(R.id.set_activity_rl_clear_cache).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确认是否清除缓存？", ((TextView) d.findViewById(R.id.showtext_tv)).getText().toString());
		assertEquals("清除成功", tap(d.findViewById(R.id.set_dialog_sure)));
		assertFalse(cached.exists());
		assertFalse(d.isShowing());

		s.findViewById(R.id.set_aboutus).performClick();
		assertEquals("关于", text(open(AboutActivity.class), R.id.sick_title_mid_tv));
	}
}
