// Stand-in for the missing com.dandelion framework: delivers camera and gallery results.
package com.dandelion.operations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dandelion.AppPickPhotoEvent;
import com.dandelion.AppTakePhotoEvent;
import com.dandelion.lib.UI;

/**
 * Remembers the operation started by L.device (and the camera's file) until its result comes.
 */
public class Operation {
	static final int NONE = 0;
	static final int TAKE = 1;
	static final int PICK = 2;
	private static final String KEY_PENDING = "com.dandelion.operations.pending";
	private static final String KEY_PATH = "com.dandelion.operations.path";

	static int pending = NONE;
	static String photoPath;

	/**
	 * Called from onActivityResult. On RESULT_OK hands the photo's local path to the current
	 * activity through AppTakePhotoEvent or AppPickPhotoEvent.
	 */
	public static void handle(Intent data, int resultCode) {
		int op = pending;
		String path = photoPath;
		pending = NONE;
		photoPath = null;
		Activity a = UI.current();
		if (op == NONE || resultCode != Activity.RESULT_OK || a == null) {
			return;
		}
		if (op == TAKE) {
			if (a instanceof AppTakePhotoEvent) {
				((AppTakePhotoEvent) a).appTakePhoto(path);
			}
		} else {
			path = data == null ? null : toFile(a, data.getData());
			if (path != null && a instanceof AppPickPhotoEvent) {
				((AppPickPhotoEvent) a).appPickPhoto(path);
			}
		}
	}

	public static void save(Bundle outState) {
		if (pending != NONE) {
			outState.putInt(KEY_PENDING, pending);
			outState.putString(KEY_PATH, photoPath);
		}
	}

	public static void restore(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PENDING)) {
			pending = savedInstanceState.getInt(KEY_PENDING);
			photoPath = savedInstanceState.getString(KEY_PATH);
		}
	}

	// A file Uri's path, or a content Uri copied into the cache dir.
	private static String toFile(Activity a, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			File file = new File(a.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
			InputStream in = a.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return file.getPath();
		} catch (Exception e) {
			return null;
		}
	}
}
