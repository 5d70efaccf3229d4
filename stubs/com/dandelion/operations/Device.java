// Stand-in for the missing com.dandelion framework: camera and gallery (L.device).
package com.dandelion.operations;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dandelion.lib.UI;

/**
 * Starts the camera or the gallery for result from the current activity. The result comes back
 * through Operation.handle, called from that activity's onActivityResult.
 */
public class Device {
	static final int REQUEST_CODE = 0x0d1;

	/** Takes a photo into a new file of the (external) cache dir. */
	public void takePhoto() {
		Activity a = UI.current();
		if (a == null) {
			return;
		}
		File dir = a.getExternalCacheDir();
		if (dir == null) {
			dir = a.getCacheDir();
		}
		File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		Operation.pending = Operation.TAKE;
		Operation.photoPath = file.getPath();
		a.startActivityForResult(intent, REQUEST_CODE);
	}

	/** Picks an image from the gallery. */
	public void pickPhoto() {
		Activity a = UI.current();
		if (a == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Operation.pending = Operation.PICK;
		Operation.photoPath = null;
		a.startActivityForResult(intent, REQUEST_CODE);
	}
}
