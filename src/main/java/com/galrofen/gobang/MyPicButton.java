/*
 * Image button with three looks, bounded by a rectangle the size of its untouched image at the
 * given position. onClick moves it between untouched, pressed and released as touches arrive, and
 * runs its Action on a release inside the bounds. getBitmap returns the image for the current
 * state, which callers draw at getLeft and getTop.
 */
package com.galrofen.gobang;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

public class MyPicButton {
	public static final int NONE = 0;
	public static final int DOWN = 1;
	public static final int UP = 2;
	public Bitmap bitmapNone;
	public Bitmap bitmapDown;
	public Bitmap bitmapUp;
	public int status;
	private RectF rectF;
	MySurfaceView mySurfaceView;
	Action action;

	public MyPicButton(MySurfaceView mySurfaceView, float x, float y,
			Bitmap bitmapNone, Bitmap bitmapDown, Bitmap bitmapUp) {
		this.mySurfaceView = mySurfaceView;
		this.bitmapNone = bitmapNone;
		this.bitmapDown = bitmapDown;
		this.bitmapUp = bitmapUp;
		float right = x + bitmapNone.getWidth();
		float bottom = y + bitmapNone.getHeight();
		rectF = new RectF(x, y, right, bottom);
	}

	public Bitmap getBitmap() {
		Bitmap result = null;
		switch (status) {
		case NONE:
			result = bitmapNone;
			break;
		case DOWN:
			result = bitmapDown;
			break;
		case UP:
			result = bitmapUp;
			break;
		}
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
		// Events inside the bounds force an immediate redraw, while one outside only resets to
		// NONE. setAction must come before any release lands inside, since doAction calls the
		// action directly.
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
