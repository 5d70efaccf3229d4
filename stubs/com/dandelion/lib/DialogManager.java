// Stand-in for the missing com.dandelion framework: the overlay dialog (L.dialog).
package com.dandelion.lib;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one view at a time over the current activity, in a frameless dialog with a transparent
 * background. The view draws its own backdrop and closes it through closeDialog().
 */
public class DialogManager {
	private Dialog dialog;

	/**
	 * Shows content over the current activity, width x height (-1 = MATCH_PARENT). x and y are
	 * unused (the app always passes 0 and null).
	 */
	public void overlayContent(View content, int width, int height, int x, Object y) {
		Activity a = UI.current();
		if (a == null) {
			return;
		}
		closeDialog();
		Dialog d = new Dialog(a, android.R.style.Theme_Translucent_NoTitleBar);
		d.setContentView(content, new ViewGroup.LayoutParams(width, height));
		d.getWindow().setLayout(width, height);
		d.show();
		dialog = d;
	}

	/** Dismisses the open overlay, if any. */
	public void closeDialog() {
		Dialog d = dialog;
		dialog = null;
		if (d != null && d.isShowing()) {
			d.dismiss();
		}
	}
}
