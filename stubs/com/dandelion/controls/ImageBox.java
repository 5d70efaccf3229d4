// Stand-in for the missing com.dandelion framework: an ImageView loading from a URL or a file.
package com.dandelion.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageBox extends ImageView {
	private ImageSource source = new ImageSource(this);

	public ImageBox(Context context) {
		super(context);
	}

	public ImageBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageSource getSource() {
		return source;
	}
}
