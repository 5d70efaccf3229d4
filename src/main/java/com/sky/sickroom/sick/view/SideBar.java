/*
 * Draws a vertical strip of index letters and turns touches on it into letter choices. onDraw
 * splits the view height evenly among the letters. dispatchTouchEvent maps a touch's Y to the same
 * slot, reports the letter to the listener set through setOnTouchingLetterChangedListener, and
 * shows it in the TextView given to setTextView. It also stores the slot in choose, so the next
 * draw highlights it. Lifting or cancelling the touch clears choose and hides that TextView.
 */
package com.sky.sickroom.sick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sky.sickroom.sick.R;

/**
 * 城市列表右侧的字母索引条。The letters equal the group keys the server sends: "Hot" then A to Z.
 */
public class SideBar extends View
{
	private static final String[] letters = { "Hot", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	// 触摸字母改变事件
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 选中的字母，-1为无
	private int choose = -1;
	private Paint paint = new Paint();
	// 屏幕中间显示选中字母的TextView
	private TextView mTextDialog;

	public SideBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog)
	{
		this.mTextDialog = mTextDialog;
	}

	/**
	 * 画字母：the height is shared evenly, and the chosen letter is drawn bold in blue.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: with 27 letters and a height of 540 px, each slot is 20 px, and any
		// remainder stays unused at the bottom.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++)
		{
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(getResources().getDimension(R.dimen.sidebar_text_size));
			if (i == choose)
			{
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// Text is drawn on its baseline, so each letter sits at the bottom of its slot: letter
			// i lands at 20*(i+1) for 20 px slots.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the blue colour and fake bold given to the chosen letter, which the
			// setters at the top of the loop would not undo.
			paint.reset();
		}
	}

	/**
	 * Touch Y picks the letter; the listener, when set, hears each new letter, and the centre
	 * TextView shows it until the finger is lifted.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// Same slot arithmetic as onDraw: y 250 on a 540 px view gives 250/540*27 = 12, letter
		// "L". A touch dragged below the view gives 27 or more, which the default branch ignores.
		final int touched = (int) (y / getHeight() * letters.length);

		switch (action)
		{
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundResource(R.drawable.sidebar_background);
			choose = -1;
			invalidate();
			if (mTextDialog != null)
			{
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundResource(R.drawable.sidebar_background_pressed);
			// Only a change of slot notifies, so a finger held within one letter fires the
			// listener and updates the TextView once.
			if (oldChoose != touched && touched >= 0 && touched < letters.length)
			{
				if (onTouchingLetterChangedListener != null)
				{
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[touched]);
				}
				if (mTextDialog != null)
				{
					mTextDialog.setText(letters[touched]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = touched;
				invalidate();
			}
			break;
		}
		// Returning true consumes every event, so the strip keeps receiving the move and up events
		// of the same gesture.
		return true;
	}

	/**
	 * null removes the listener.
	 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener)
	{
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 接口
	 */
	public interface OnTouchingLetterChangedListener
	{
		public void onTouchingLetterChanged(String s);
	}

}
