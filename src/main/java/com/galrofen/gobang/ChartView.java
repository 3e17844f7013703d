/*
 * Draws the leaderboard screen and forwards its touches to the back button. The constructor sets
 * up the paints and calls the activity's readChart once. onDraw prints the static time and name
 * fields of ChessActivity in three groups, hard, medium and easy, each listing first to third
 * place. Every position is a design coordinate multiplied by ChessActivity.perWidth or perHeight,
 * so the layout scales with the screen.
 */
package com.galrofen.gobang;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class ChartView {
	
	private Paint paint = new Paint();
	private Paint alphaPaint = new Paint();
	
	MySurfaceView mySurfaceView;
	
	/**
	 * Read once when the object is built, so MySurfaceView.activity must be set before a ChartView
	 * is created.
	 */
	ChessActivity activity = MySurfaceView.activity;
	
	public ChartView(MySurfaceView mySurfaceView) {
		this.mySurfaceView = mySurfaceView;
		this.initBitmap();
		// Called here, before any onDraw, so whatever readChart sets is in place for the first
		// draw.
		activity.readChart();
	}
	
	public void initBitmap() {
		// 初始化画笔
		paint.setAntiAlias(true);
		// Text size scales with screen width like the coordinates in onDraw.
		paint.setTextSize(18 * ChessActivity.perWidth);
		alphaPaint.setColor(Color.WHITE);
		// Alpha 120 out of 255 makes the background bitmap drawn with this paint partly
		// see-through.
		alphaPaint.setAlpha(120);
	}

	public void onDraw(Canvas canvas) {
			// Filling with white first gives the translucent background a white base and repaints
			// the whole canvas on each call.
			canvas.drawColor(Color.WHITE);
			// A null source rectangle draws the whole bitmap, stretched into mySurfaceView.rect.
			canvas.drawBitmap(mySurfaceView.background, null, mySurfaceView.rect, alphaPaint);
			canvas.drawBitmap(mySurfaceView.top, 0, 0, null);
			canvas.drawBitmap(mySurfaceView.backButton.getBitmap(),mySurfaceView.backButton.getLeft(),mySurfaceView.backButton.getTop(),null);
			canvas.drawText("排行榜", 140 * ChessActivity.perWidth , 130 * ChessActivity.perHeight, paint); 
			canvas.drawText("时间                姓名", 90 * ChessActivity.perWidth, 150 * ChessActivity.perHeight, paint);
			
			// Each group is a heading followed by three rows spaced 25 height units apart.
			canvas.drawText("困难:", 25 * ChessActivity.perWidth, 170 * ChessActivity.perHeight, paint);
			canvas.drawText("1    " + ChessActivity.timeHardFirst + "             " + ChessActivity.nameHardFirst, 60 * ChessActivity.perWidth, 190 * ChessActivity.perHeight, paint);
			canvas.drawText("2    " + ChessActivity.timeHardSecond + "             " + ChessActivity.nameHardSecond, 60 * ChessActivity.perWidth, 215 * ChessActivity.perHeight, paint);
			canvas.drawText("3    " + ChessActivity.timeHardThird + "             " + ChessActivity.nameHardThird, 60 * ChessActivity.perWidth, 240 * ChessActivity.perHeight, paint);
			
			canvas.drawText("中等:", 25 * ChessActivity.perWidth, 255 * ChessActivity.perHeight, paint);
			canvas.drawText("1    " + ChessActivity.timeMidFirst + "             " + ChessActivity.nameMidFirst, 60 * ChessActivity.perWidth, 280 * ChessActivity.perHeight, paint);
			canvas.drawText("2    " + ChessActivity.timeMidSecond + "             " + ChessActivity.nameMidSecond, 60 * ChessActivity.perWidth, 305 * ChessActivity.perHeight, paint);
			canvas.drawText("3    " + ChessActivity.timeMidThird + "             " + ChessActivity.nameMidThird, 60 * ChessActivity.perWidth, 330 * ChessActivity.perHeight, paint);
			
			canvas.drawText("简单:", 25 * ChessActivity.perWidth, 345 * ChessActivity.perHeight, paint);		
			canvas.drawText("1    " + ChessActivity.timeEasyFirst + "             " + ChessActivity.nameEasyFirst, 60 * ChessActivity.perWidth, 370 * ChessActivity.perHeight, paint);
			canvas.drawText("2    " + ChessActivity.timeEasySecond + "             " + ChessActivity.nameEasySecond, 60 * ChessActivity.perWidth, 395 * ChessActivity.perHeight, paint);
			canvas.drawText("3    " + ChessActivity.timeEasyThird + "             " + ChessActivity.nameEasyThird, 60 * ChessActivity.perWidth, 420 * ChessActivity.perHeight, paint);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		
		// Every event, whatever its kind, is handed to the back button, and the method always
		// reports it handled.
		mySurfaceView.backButton.onClick(event);
		
		return true;
	}
	
}
