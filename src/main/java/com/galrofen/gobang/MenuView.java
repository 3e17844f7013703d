/*
 * Builds the main menu as five image buttons stacked in one column over the shared background.
 * Each button either sets the static screen status that MySurfaceView dispatches on or exits the
 * app. init decodes the images and wires the actions. onDraw paints the background, the header and
 * each button in its current look. onTouchEvent hands every touch to all five buttons, and each
 * button tests its own bounds.
 */
package com.galrofen.gobang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

public class MenuView {
	MySurfaceView mySurfaceView;
	Bitmap start;
	Bitmap start2;
	Bitmap chart;
	Bitmap chart2;
	Bitmap option;
	Bitmap option2;
	Bitmap help;
	Bitmap help2;
	Bitmap exit;
	Bitmap exit2;
	MyPicButton startButton;
	MyPicButton chartButton;
	MyPicButton optionButton;
	MyPicButton helpButton;
	MyPicButton exitButton;

	public MenuView(MySurfaceView mySurfaceView) {
		this.mySurfaceView = mySurfaceView;
		init();
	}

	/**
	 * Each button's plain image serves for both its untouched and released looks, and its "2"
	 * image for pressed. Positions scale a base layout by perWidth and perHeight: every button
	 * sits at x = 92 units, and y steps 57 units, from 150 to 378.
	 */
	private void init() {
		start = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.start);
		start2 = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.start2);
		chart = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.chart);
		chart2 = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.chart2);
		option = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.option);
		option2 = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.option2);
		help = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.help);
		help2 = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.help2);
		exit = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.exit);
		exit2 = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.exit2);

		startButton = new MyPicButton(mySurfaceView,
				ChessActivity.perWidth * 92, ChessActivity.perHeight * 150,
				start, start2, start);

		chartButton = new MyPicButton(mySurfaceView,
				ChessActivity.perWidth * 92, ChessActivity.perHeight * 207,
				chart, chart2, chart);

		optionButton = new MyPicButton(mySurfaceView,
				ChessActivity.perWidth * 92, ChessActivity.perHeight * 264,
				option, option2, option);

		helpButton = new MyPicButton(mySurfaceView,
				ChessActivity.perWidth * 92, ChessActivity.perHeight * 321,
				help, help2, help);

		exitButton = new MyPicButton(mySurfaceView,
				ChessActivity.perWidth * 92, ChessActivity.perHeight * 378,
				exit, exit2, exit);

		startButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				// Reuses the single GameView built by MySurfaceView and calls restart on it
				// instead of creating a new one.
				MySurfaceView.status = MySurfaceView.GAME;
				mySurfaceView.gameView.restart();
			}
		});

		chartButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				MySurfaceView.status = MySurfaceView.CHART;
			}
		});

		optionButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				// isFromGame is static and is set before the replacement OptionView is
				// constructed, so the constructor and later calls see false.
				OptionView.isFromGame = false;
				mySurfaceView.optionView = new OptionView(mySurfaceView);
				MySurfaceView.status = MySurfaceView.OPTION;
			}
		});

		helpButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				MySurfaceView.status = MySurfaceView.HELP;
			}
		});

		exitButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				// Terminates the process at once through System.exit rather than finishing the
				// activity.
				System.exit(0);
			}
		});
	}

	public void onDraw(Canvas canvas) {
		// The background is stretched over rect, which spans the full screen, and the header is
		// drawn unscaled at the top-left corner.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(mySurfaceView.background, null, mySurfaceView.rect,
				null);
		canvas.drawBitmap(mySurfaceView.top, 0, 0, null);
		canvas.drawBitmap(startButton.getBitmap(), startButton.getLeft(),
				startButton.getTop(), null);
		canvas.drawBitmap(chartButton.getBitmap(), chartButton.getLeft(),
				chartButton.getTop(), null);
		canvas.drawBitmap(optionButton.getBitmap(), optionButton.getLeft(),
				optionButton.getTop(), null);
		canvas.drawBitmap(helpButton.getBitmap(), helpButton.getLeft(),
				helpButton.getTop(), null);
		canvas.drawBitmap(exitButton.getBitmap(), exitButton.getLeft(),
				exitButton.getTop(), null);
	}

	/**
	 * A button whose bounds the touch misses just resets to its plain look. Returning true keeps
	 * the later move and up events of the gesture coming.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		startButton.onClick(event);
		chartButton.onClick(event);
		optionButton.onClick(event);
		helpButton.onClick(event);
		exitButton.onClick(event);
		return true;
	}
}
