/*
 * Draws the help screen as a faded background, the title and twelve rule lines, and passes every
 * touch to the back button; the images and that button belong to the MySurfaceView it is given.
 */
package com.galrofen.gobang;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 游戏帮助：玩法说明和共用的返回按钮
 */
public class HelpView {

	private Paint paint = new Paint();
	private Paint alphaPaint = new Paint();
	private String[] lines = { "1. 黑白双方轮流落子，黑棋先行，",
			"   横、竖、斜先连成五子者胜。", "2. 110步未分胜负为和棋。",
			"3. 黑棋禁手开启时，黑棋不能下", "   长连、双四、双三。",
			"4. 悔棋：每步只能悔一次，人机", "   对战时连电脑的一步一起退回。",
			"5. 棋盘放大开启时，先点击放大", "   局部，手指移动选点，松开落子。",
			"6. 游戏设置可改背景音乐、游戏", "   音效、对战模式、电脑先行和", "   电脑难度。" };

	MySurfaceView mySurfaceView;

	public HelpView(MySurfaceView mySurfaceView) {
		this.mySurfaceView = mySurfaceView;
		paint.setAntiAlias(true);
		paint.setTextSize(16 * ChessActivity.perWidth);
		alphaPaint.setColor(Color.WHITE);
		// An alpha of 120 out of 255 lets the white fill show through and lightens the picture.
		alphaPaint.setAlpha(120);
	}

	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(mySurfaceView.background, null, mySurfaceView.rect, alphaPaint);
		canvas.drawBitmap(mySurfaceView.top, 0, 0, null);
		canvas.drawBitmap(mySurfaceView.backButton.getBitmap(), mySurfaceView.backButton.getLeft(), mySurfaceView.backButton.getTop(), null);
		canvas.drawText("游戏帮助", 128 * ChessActivity.perWidth, 100 * ChessActivity.perHeight, paint);
		for (int i = 0; i < lines.length; i++) {
			// Lines start 130 layout units down and step 24, so the twelfth line sits at 130 + 24
			// × 11 = 394.
			canvas.drawText(lines[i], 20 * ChessActivity.perWidth, (130 + 24 * i) * ChessActivity.perHeight, paint);
		}
	}

	/**
	 * 只有返回按钮响应触摸
	 */
	public boolean onTouchEvent(MotionEvent event) {
		mySurfaceView.backButton.onClick(event);
		// True for any event, so every touch counts as handled, even outside the button.
		return true;
	}
}
