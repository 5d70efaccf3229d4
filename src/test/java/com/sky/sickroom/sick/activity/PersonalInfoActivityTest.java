/*
 * Tests the profile screen, whose title button switches between 编辑 and 保存. Saving sends the edits
 * to the stub server, and reopening reads them back. start waits until the nickname is filled,
 * which marks the profile as loaded. save taps the button and waits for it to read 编辑 again, which
 * marks the round trip as done. user() reads the stored record by the login key, and newAvatar
 * stands in for the camera or gallery by writing an image and returning it as the picker result.
 */
package com.sky.sickroom.sick.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		TestUtil.logIn();
		// Cleared so the avatar test can see a reload set it.
		AppStore.headImgUrl = null;
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	/** The profile screen, once the profile has come. */
	private static PersonalInfoActivity start() throws Exception {
		PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// The nickname stays empty until the profile request answers.
		TestUtil.idleUntil(() -> text(a, R.id.nicknameTv).length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void set(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	private JsonObject user() {
		return server.store().find("users", "KeyString", TestUtil.KEY);
	}

	private static void save(Activity a) throws Exception {
		a.findViewById(R.id.sick_title_right_tv).performClick();
		// The label turns back to 编辑 only after the save has finished, so the checks that follow
		// see the server's state.
		TestUtil.idleUntil(() -> text(a, R.id.sick_title_right_tv).equals("编辑"));
	}

	@Test
	public void editedProfileIsSavedAndShownAfterReopening() throws Exception {
		PersonalInfoActivity a = start();
		assertEquals("王小明", text(a, R.id.nicknameTv));
		assertEquals("男", text(a, R.id.sexTv));
		a.findViewById(R.id.sick_title_right_tv).performClick();
		assertEquals("保存", text(a, R.id.sick_title_right_tv));
		set(a, R.id.nicknameTv, "小 明");
		set(a, R.id.ageTv, "46");
		set(a, R.id.sexTv, "女");
		set(a, R.id.historyTv, "糖尿病");
		set(a, R.id.acneTv, "5");
		// The nickname is saved without its space, so it reopens as "小明".
		save(a);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// no photo taken: the avatar stays as it was
		assertEquals("", user().get("HeadImgUrl").getAsString());

		PersonalInfoActivity b = start();
		assertEquals("小明", text(b, R.id.nicknameTv));
		assertEquals("46", text(b, R.id.ageTv));
		assertEquals("女", text(b, R.id.sexTv));
		assertEquals("糖尿病", text(b, R.id.historyTv));
		assertEquals("5", text(b, R.id.acneTv));
	}

	/** Edits, picks the avatar through the overlay's row, hands back a new image file as the device would, saves. */
	private static byte[] newAvatar(PersonalInfoActivity a, int row) throws Exception {
		// Edit mode comes first; the avatar overlay opens from picIf.
		a.findViewById(R.id.sick_title_right_tv).performClick();
		a.findViewById(R.id.picIf).performClick();
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		// Choosing a row closes the overlay before the picker is requested.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// The camera row asks for ACTION_IMAGE_CAPTURE and writes to the file given in
		// EXTRA_OUTPUT, with a result that has no data. The gallery row asks for
		// ACTION_GET_CONTENT and gets the file back as the result's data URI.
		boolean camera = row == R.id.paizhaoRelativeLayout;
		assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		File file = camera ? new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
				: new File(a.getCacheDir(), "gallery.png");
		FileOutputStream out = new FileOutputStream(file);
		// Widths 8 and 6 make the two PNGs differ, so a second upload cannot match the first by
		// chance.
		Bitmap.createBitmap(camera ? 8 : 6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// receiveResult hands the result to the activity's result handler, as the device's picker
		// would.
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
		save(a);
		return java.nio.file.Files.readAllBytes(file.toPath());
	}

	private static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	@Test
	public void aNewAvatarFromCameraOrGalleryComesBackAsTheProfileImage() throws Exception {
		byte[] photo = newAvatar(start(), R.id.paizhaoRelativeLayout);
		String url = user().get("HeadImgUrl").getAsString();
		// The avatar is uploaded and served back by the stub on localhost, byte for byte.
		assertTrue(url, url.startsWith("http://localhost:"));
		assertArrayEquals(photo, fetch(url));
		// Reopening the profile is what sets AppStore.headImgUrl from the stored URL.
		start();
		assertEquals(url, AppStore.headImgUrl);

		byte[] picked = newAvatar(start(), R.id.xiangceRelativeLayout);
		start();
		assertFalse(url.equals(AppStore.headImgUrl));
		assertArrayEquals(picked, fetch(AppStore.headImgUrl));
	}

	@Test
	public void invalidValuesStayUnsaved() throws Exception {
		PersonalInfoActivity a = start();
		a.findViewById(R.id.sick_title_right_tv).performClick();
		set(a, R.id.ageTv, "");
		// An empty age is refused before sending.
		a.findViewById(R.id.sick_title_right_tv).performClick();
		assertEquals("年龄不能为空！", ShadowToast.getTextOfLatestToast());
		set(a, R.id.ageTv, "46");
		set(a, R.id.sexTv, "男士");
		a.findViewById(R.id.sick_title_right_tv).performClick();
		// Only the two values in the sex field's list are accepted, so "男士" is refused.
		assertEquals("性别不合法！", ShadowToast.getTextOfLatestToast());
		set(a, R.id.sexTv, "女");
		set(a, R.id.nicknameTv, "一二三四五六七八九");
		// A nine-character nickname is too long and also clears the field, so the next save is
		// refused as empty; none of these refused saves reaches updateHUserMsg.
		a.findViewById(R.id.sick_title_right_tv).performClick();
		assertEquals("昵称过长", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.nicknameTv));
		a.findViewById(R.id.sick_title_right_tv).performClick();
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.contains("updateHUserMsg"));
	}

	@Test
	public void recordRowsOpenTheRecordAndTheCharts() throws Exception {
		PersonalInfoActivity a = start();
		a.findViewById(R.id.personal_info_ly_sick_record).performClick();
		assertEquals(SickRecordActivitynew.class.getName(), next().getComponent().getClassName());
		a.findViewById(R.id.recordp_l).performClick();
		assertEquals(PicActivity.class.getName(), next().getComponent().getClassName());
		// Each chart row sets AppStore.showpic to its chart's name before opening PicActivity.
		assertEquals("血压图", AppStore.showpic);
		a.findViewById(R.id.recordsg_l).performClick();
		assertEquals(PicActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("血糖图", AppStore.showpic);
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
