// Stand-in for the missing com.dandelion framework: what ImageBox/ImageFrame.getSource() returns.
package com.dandelion.controls;

import java.io.File;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads an image from a URL or a local file into its view, asynchronously (through Picasso, which
 * cancels the view's previous request). The decoded image stays within limitSize pixels.
 */
public class ImageSource {
	private ImageView view;
	private int limitSize = 1024000;

	ImageSource(ImageView view) {
		this.view = view;
	}

	/** Caps the decoded image at limitSize pixels (width x height). */
	public void setLimitSize(int limitSize) {
		this.limitSize = limitSize;
	}

	/** Loads url; null or empty leaves the view blank. The second argument is unused. */
	public void setImageUrl(String url, String unused) {
		Picasso picasso = Picasso.with(view.getContext());
		load(url == null || url.length() == 0 ? picasso.load((String) null) : picasso.load(url));
	}

	/** Loads a local file; null or empty leaves the view blank. */
	public void setImageFilePath(String path) {
		Picasso picasso = Picasso.with(view.getContext());
		load(path == null || path.length() == 0 ? picasso.load((String) null) : picasso.load(new File(path)));
	}

	/** Same as setImageFilePath. */
	public void setFilePath(String path) {
		setImageFilePath(path);
	}

	private void load(RequestCreator request) {
		int side = (int) Math.sqrt(limitSize);
		request.resize(side, side).centerInside().onlyScaleDown().into(view);
	}
}
