/*
 * Text button that sizes its touch box from the string length and text size, and renders itself
 * into a fresh bitmap on each getBitmap call. It handles presses and releases the same way as the
 * image button, running its Action on release.
 */
package com.galrofen.gobang;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class MyTextButton {
	public static final int NONE = 0;
	public static final int DOWN = 1;
	public static final int UP = 2;
	private Paint paint;
	private RectF rectF;
	public int status;
	MySurfaceView mySurfaceView;
	Action action;
	private String text;

	public MyTextButton(MySurfaceView mySurfaceView, String text, float x,
			float y, Paint paint) {
		this.text = text;
		this.paint = paint;
		this.mySurfaceView = mySurfaceView;
		// y acts as the baseline: the box reaches textSize + 8 above it and 8 below, and each
		// character gets textSize of width. For "Back" at size 20 placed at (100, 200), the box is
		// 100..180 by 172..208.
		float left = x;
		float top = y - paint.getTextSize() - 8;
		float right = x + paint.getTextSize() * text.length();
		float bottom = y + 8;
		rectF = new RectF(left, top, right, bottom);
	}

	public void setText(String text) {
		this.text = text;
		// Only the width changes; the left edge, top and bottom stay as built.
		rectF.right = rectF.left + text.length() * paint.getTextSize();
	}

	public Bitmap getBitmap() {
		// Allocates a bitmap 6 px wider and 4 px taller than the box. The text starts 3 px in with
		// its baseline at (height − textSize)/2 + textSize, which is 28 for a 36-px box at size
		// 20. The gray 3-px frame marks the pressed state.
		Bitmap result = Bitmap.createBitmap((int) rectF.width() + 6,
				(int) rectF.height() + 4, Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		if (status == DOWN) {
			Paint p = new Paint();
			p.setColor(Color.GRAY);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(3);
			canvas.drawRect(0, 0, (int) rectF.width() + 6,
					(int) rectF.height() + 4, p);
		}
		canvas.drawText(text, 3,
				(rectF.height() - paint.getTextSize()) / 2 + paint.getTextSize(),
				paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

	public float getLeft() {
		return rectF.left;
	}

	public float getTop() {
		return rectF.top;
	}

	public void onClick(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (rectF.contains(x, y)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				status = DOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				status = DOWN;
				break;
			case MotionEvent.ACTION_UP:
				status = UP;
				doAction();
				break;
			}
			mySurfaceView.updateCanvas(mySurfaceView.canvas);
		} else {
			status = NONE;
		}
	}

	private void doAction() {
		action.buttonAction(mySurfaceView);
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
