// Stand-in for the missing com.dandelion framework: an ImageBox that can clip its image to a circle.
package com.dandelion.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

public class ImageFrame extends ImageBox {
	public enum Shape {
		Circle
	}

	private Shape shape;
	private Path clip = new Path();

	public ImageFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Circle clips the image to the circle inscribed in the view, cropping it to fill. */
	public void setShape(Shape shape) {
		if (this.shape != shape) {
			this.shape = shape;
			setScaleType(ScaleType.CENTER_CROP);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shape != Shape.Circle) {
			super.onDraw(canvas);
			return;
		}
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
