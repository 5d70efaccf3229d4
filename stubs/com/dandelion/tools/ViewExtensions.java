// Stand-in for the missing com.dandelion framework: layout helpers.
package com.dandelion.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewExtensions {
	/** Inflates layoutId into parent and returns parent. */
	public static View loadLayout(ViewGroup parent, int layoutId) {
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, true);
	}
}
