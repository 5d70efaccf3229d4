/*
 * Robolectric tests of a sick record's medicines and check-sheet photos, run against the
 * in-process web service with the seeded patient logged in. addMedicine and addCheck drive the
 * sub-screens from the record form's footer, pausing the form's controller while a sub-screen is
 * on top and resuming it afterwards, as the system would on return. addCheck also plays the camera
 * or gallery: it copies a stub photo to where the app expects it and delivers the activity result.
 * The tests then read the saved diary back from the server's store and compare the stored image
 * bytes with the stub photo.
 */
package com.sky.sickroom.sick.activity;

import static com.sky.sickroom.sick.activity.SickRecordActivitynewTest.next;
import static com.sky.sickroom.sick.activity.SickRecordActivitynewTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dandelion.controls.ListBox;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.TestUtil;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.viewmodel.ImgVM;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceServer;

/** Medicines, check sheets with photos and the picture preview of a record (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class AddCheckActivityTest {
	/**
	 * The stub image that every photo is copied from, and the bytes the stored images are compared
	 * against.
	 */
	private static final File PHOTO = new File("stubs/webservice/files/check1.png");
	private ServiceServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.startServer();
		TestUtil.logIn();
		// These static AppStore lists and fields are filled by the record screens; they are
		// emptied so one test's medicines and images do not reach the next.
		AppStore.medicineList.clear();
		AppStore.medicineStrList.clear();
		AppStore.imglist.clear();
		AppStore.imgStrList.clear();
		AppStore.recordstate = "";
		AppStore.checkname = "";
	}

	@After
	public void tearDown() throws Exception {
		TestUtil.stopServer(server);
	}

	/** 添加用药 on the form, filled in and confirmed. */
	static void addMedicine(ActivityController<SickRecordActivitynew> c, String name) {
		c.get().footerView.findViewById(R.id.sick_record_add_medicine).performClick();
		// Mirrors the form losing the foreground while AddMedcineActivity is on top; c.resume
		// below brings it back after that screen has finished.
		c.pause();
		AddMedcineActivity m = next(AddMedcineActivity.class).get();
		((EditText) m.findViewById(R.id.mname_et)).setText(name);
		((EditText) m.findViewById(R.id.mnum_et)).setText("2");
		((EditText) m.findViewById(R.id.mtype_et)).setText("片");
		((EditText) m.findViewById(R.id.musage_et)).setText("每日三次");
		m.findViewById(R.id.sick_title_right_tv).performClick();
		assertTrue(m.isFinishing());
		c.resume();
	}

	/** 添加检查单: type typeIndex and a photo from the camera or the gallery, played by the test. */
	static void addCheck(ActivityController<SickRecordActivitynew> c, int typeIndex, boolean camera) throws Exception {
		c.get().footerView.findViewById(R.id.sick_record_add_check).performClick();
		c.pause();
		ActivityController<AddCheckActivity> ac = next(AddCheckActivity.class);
		AddCheckActivity a = ac.get();
		a.findViewById(R.id.add_check_activity_rl_type).performClick();
		// The check screen is paused in turn while the type list is open, and resumed once a type
		// is confirmed.
		ac.pause();
		CheckTypeActivity t = next(CheckTypeActivity.class).get();
		ListView types = (ListView) ((ListBox) t.findViewById(R.id.jianchadanleibieListBox)).getChildAt(0);
		// The type list is filled from the server, so the test waits for its three entries before
		// clicking one.
		TestUtil.idleUntil(() -> types.getAdapter().getCount() == 3);
		// In these tests index 0 yields 血常规 and index 1 yields 心电图, as the saved Type fields show.
		types.performItemClick(null, typeIndex, typeIndex);
		t.findViewById(R.id.sick_title_right_tv).performClick();
		ac.resume();

		a.findViewById(R.id.checklistRelativeLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(camera ? R.id.paizhaoRelativeLayout : R.id.xiangceRelativeLayout)
				.performClick();
		ShadowActivity shadow = shadowOf(a);
		// The app's request is captured rather than run, since no camera or gallery app is
		// started; the test answers it itself.
		Intent asked = shadow.getNextStartedActivityForResult().intent;
		File photo = new File(a.getCacheDir(), "gallery.png");
		Intent result = null;
		if (camera) {
			// For the camera, the app names the output file in EXTRA_OUTPUT, so the photo must
			// exist at that path before the result arrives, and the result Intent stays null.
			photo = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		} else {
			// For the gallery, the picked image is returned as the data Uri of the result Intent.
			result = new Intent().setData(Uri.fromFile(photo));
		}
		photo.getParentFile().mkdirs();
		// Files.copy refuses an existing target, so each photo path can be used only once per
		// test.
		Files.copy(PHOTO.toPath(), photo.toPath());
		// Delivers RESULT_OK against the same request Intent the app started, so its result
		// handler picks up the photo.
		shadow.receiveResult(asked, Activity.RESULT_OK, result);
		a.findViewById(R.id.sick_title_right_tv).performClick();
		assertTrue(a.isFinishing());
		c.resume();
	}

	static GridView grid(SickRecordActivitynew a) {
		return (GridView) a.footerView.findViewById(R.id.mgridview);
	}

	/** The stored bytes of the record's image i. */
	private byte[] image(JsonObject d, int i) {
		// The file name is the last path segment of PathStr, the key under which the server's
		// store keeps the uploaded bytes.
		String url = d.getAsJsonArray("KPImgList").get(i).getAsJsonObject().get("PathStr").getAsString();
		return server.store().files.get(url.substring(url.lastIndexOf('/') + 1));
	}

	@Test
	public void aMedicineAndACheckPhotoAreSavedWithTheRecordAndComeBack() throws Exception {
		ActivityController<SickRecordActivitynew> c = SickRecordActivitynewTest.newRecord();
		SickRecordActivitynew a = c.get();
		SickRecordActivitynewTest.pickDiagnosis(c, 1);
		SickRecordActivitynewTest.pickDate(a, R.id.recordtime_ll, 2026, 4, 10);
		addMedicine(c, "硝苯地平");
		addCheck(c, 0, true);
		// A photo deleted in the preview leaves the record before it is saved.
		assertEquals(1, grid(a).getAdapter().getCount());
		// Clicking grid item 0 opens the preview of that photo, where it can be deleted.
		grid(a).performItemClick(null, 0, 0);
		c.pause();
		PicActivity pic = next(PicActivity.class).get();
		pic.findViewById(R.id.delpic_tv).performClick();
		c.resume();
		assertEquals(0, grid(a).getAdapter().getCount());
		addCheck(c, 1, true);
		a.findViewById(R.id.sick_title_right_tv).performClick();
		TestUtil.idleUntil(() -> a.isFinishing());

		// The saved record is found by the RecordTime that the picked date was stored under.
		JsonObject d = server.store().find("diaries", "RecordTime", "2026-04-10T00:00:00.000");
		assertEquals("硝苯地平", d.getAsJsonArray("MedicineList").get(0).getAsJsonObject().get("MedicineName").getAsString());
		assertEquals(1, d.getAsJsonArray("KPImgList").size());
		// The only image left is the second photo, so its stored bytes must equal the stub's,
		// showing that the upload carries the file unchanged.
		assertArrayEquals(Files.readAllBytes(PHOTO.toPath()), image(d, 0));

		SickRecordActivitynew again = SickRecordActivitynewTest.open("2026-04-10").get();
		ListView medicines = (ListView) again.footerView.findViewById(R.id.addmedicine_lv);
		// The medicine list is filled only after the record is fetched, so its adapter may be null
		// at first.
		TestUtil.idleUntil(() -> medicines.getAdapter() != null && medicines.getAdapter().getCount() == 1);
		View medicine = medicines.getAdapter().getView(0, null, medicines);
		assertEquals("硝苯地平", text(medicine, R.id.mname_tv));
		assertEquals("每次数量：\n2片/次", text(medicine, R.id.mnum_tv));
		ImgVM img = (ImgVM) grid(again).getAdapter().getItem(0);
		assertEquals("心电图", img.imgname);
		// The image path comes back as a URL on the local test server ending in the stored
		// NewName.
		assertTrue(img.imgpath, img.imgpath.startsWith("http://localhost:") && img.imgpath.endsWith(
				d.getAsJsonArray("KPImgList").get(0).getAsJsonObject().get("NewName").getAsString()));
	}

	@Test
	public void anEditedRecordSendsItsDownloadedImagesAgainWithAGalleryPhoto() throws Exception {
		ActivityController<SickRecordActivitynew> c = SickRecordActivitynewTest.open("2026-12-01");
		SickRecordActivitynew a = c.get();
		// imgStrList reaching one entry marks that the record's one stored image has loaded,
		// before editing starts.
		TestUtil.idleUntil(() -> AppStore.imgStrList.size() == 1);
		// The first tap on the title's right button makes the opened record editable; the later
		// tap saves it.
		a.findViewById(R.id.sick_title_right_tv).performClick();
		addCheck(c, 0, false);
		assertEquals(2, grid(a).getAdapter().getCount());
		// the new photo's preview shows it
		grid(a).performItemClick(null, 1, 1);
		c.pause();
		ImageView preview = (ImageView) next(PicActivity.class).get().findViewById(R.id.piv);
		TestUtil.idleUntil(() -> preview.getDrawable() != null);
		preview.performClick();
		c.resume();
		a.findViewById(R.id.sick_title_right_tv).performClick();
		TestUtil.idleUntil(() -> a.isFinishing());

		JsonObject d = server.store().find("diaries", "RecordTime", "2026-12-01T00:00:00.000");
		JsonArray images = d.getAsJsonArray("KPImgList");
		assertEquals(2, images.size());
		assertEquals("心电图", images.get(0).getAsJsonObject().get("Type").getAsString());
		// The downloaded image is sent again with the edit, so its stored bytes are not empty.
		assertTrue(image(d, 0).length > 0);
		assertEquals("血常规", images.get(1).getAsJsonObject().get("Type").getAsString());
		assertArrayEquals(Files.readAllBytes(PHOTO.toPath()), image(d, 1));
	}

	@Test
	public void anOpenedRecordsImagesLoadPastAFailedOneAndStayUntilLoaded() throws Exception {
		// ahead of the record's own image, one that can't be fetched
		JsonObject d = server.store().find("diaries", "RecordTime", "2026-12-01T00:00:00.000");
		JsonArray images = d.getAsJsonArray("KPImgList");
		// deepCopy leaves the real entry intact, while the copy gets a URL that nothing answers
		// on, so its download fails.
		JsonObject gone = images.get(0).getAsJsonObject().deepCopy();
		gone.addProperty("PathStr", "http://localhost:1/gone.png");
		gone.addProperty("Type", "血常规");
		images.add(gone);
		// set(0, gone) returns the real entry, which is then put at index 1, so the list becomes
		// the failing image followed by the real one; this overwrites the copy of gone appended
		// above.
		images.set(1, images.set(0, gone));
		ActivityController<SickRecordActivitynew> c = SickRecordActivitynewTest.open("2026-12-01");
		SickRecordActivitynew a = c.get();
		// Both entries appear in the grid before either image has loaded.
		TestUtil.idleUntil(() -> grid(a).getAdapter() != null && grid(a).getAdapter().getCount() == 2);
		a.findViewById(R.id.sick_title_right_tv).performClick();
		// removed before the images are in: nothing goes yet
		a.footerView.findViewById(R.id.sick_record_remove_check).performClick();
		// While images are still loading, removal is refused with a toast, and the grid keeps both
		// entries.
		assertEquals("图片加载中，请稍后再删除！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, grid(a).getAdapter().getCount());
		// imgStrList reaching two entries, one per image including the failed one, is the sign
		// that loading has got past the failure.
		TestUtil.idleUntil(() -> AppStore.imgStrList.size() == 2);
		a.findViewById(R.id.sick_title_right_tv).performClick();
		TestUtil.idleUntil(() -> a.isFinishing());

		// the image that loaded is saved again
		d = server.store().find("diaries", "RecordTime", "2026-12-01T00:00:00.000");
		// Both entries stay in the saved record; only the loaded one, second in the list, is
		// checked for its type and bytes.
		assertEquals(2, d.getAsJsonArray("KPImgList").size());
		assertEquals("心电图", d.getAsJsonArray("KPImgList").get(1).getAsJsonObject().get("Type").getAsString());
		assertTrue(image(d, 1).length > 0);
	}
}
