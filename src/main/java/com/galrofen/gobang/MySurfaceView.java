/*
 * Hosts every screen on one SurfaceView and uses the static status field to choose which screen
 * draws and receives touches. Screens and button actions change that field to navigate. The shared
 * images, the full-screen rect and the back button are built once here. While the surface exists,
 * a drawing thread redraws the current screen every 20 ms and a TimeThread runs for the game view.
 * Both threads are stopped and joined when the surface is destroyed.
 */
package com.galrofen.gobang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	public static final int LOGO = 1;
	public static final int MENU = 2;
	public static final int GAME = 3;
	public static final int CHART = 4;
	public static final int OPTION = 5;
	public static final int HELP = 6;
	/**
	 * Static, so actions can switch screens without a reference to this view. A value outside LOGO
	 * through HELP draws nothing.
	 */
	public static int status;
	private SurfaceHolder surfaceHolder;
	public Canvas canvas;
	private LogoView logoView;
	private MenuView menuView;
	public GameView gameView;
	private ChartView chartView;
	public OptionView optionView;
	private HelpView helpView;
	public Bitmap background;
	public Bitmap top;
	public Bitmap back;
	public Bitmap back2;
	public TutorialThread thread;
	public Rect rect;
	public MyPicButton backButton;
	static ChessActivity activity; 

	public MySurfaceView(Context context, ChessActivity activity, int status) {
		super(context);
		MySurfaceView.activity = activity;
		MySurfaceView.status = status;
		top = BitmapFactory.decodeResource(getResources(), R.drawable.top);
		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.background);
		back = BitmapFactory.decodeResource(getResources(), R.drawable.back);
		back2 = BitmapFactory.decodeResource(getResources(), R.drawable.back2);

		rect = new Rect(0, 0, ChessActivity.screenWidth,
				ChessActivity.screenHeight);
		// Sits 126 scaled units from the left, flush with the bottom edge, since its top is the
		// screen height minus the image height. It returns to MENU.
		backButton = new MyPicButton(this, ChessActivity.perWidth * 126,
				ChessActivity.screenHeight - back.getHeight(), back, back2,
				back);

		logoView = new LogoView(this);
		menuView = new MenuView(this);
		gameView = new GameView(this);
		chartView = new ChartView(this);
		optionView = new OptionView(this);
		helpView = new HelpView(this);

		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);

		backButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				MySurfaceView.status = MySurfaceView.MENU;
			}
		});

	}

	public void onDraw(Canvas canvas) {
		switch (status) {
		case LOGO:
			logoView.onDraw(canvas);
			break;
		case MENU:
			menuView.onDraw(canvas);
			break;
		case GAME:
			gameView.onDraw(canvas);
			break;
		case CHART:
			chartView.onDraw(canvas);
			break;
		case OPTION:
			optionView.onDraw(canvas);
			break;
		case HELP:
			helpView.onDraw(canvas);
			break;
		}
	}

	/**
	 * The argument is replaced by the locked canvas, so the caller's value has no effect. Any
	 * exception drops the frame silently, but finally still posts whatever canvas was locked; a
	 * null from lockCanvas skips posting.
	 */
	public void updateCanvas(Canvas canvas) {
		try {
			canvas = surfaceHolder.lockCanvas(null);
			onDraw(canvas);
		} catch (Exception e) {
			return;
		} finally {
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		switch (status) {
		case LOGO:
		// Touches on the logo screen also go to the menu handler.
		case MENU:
			result = menuView.onTouchEvent(event);
			break;
		case GAME:
			result = gameView.onTouchEvent(event);
			break;
		case CHART:
			result = chartView.onTouchEvent(event);
			break;
		case OPTION:
			result = optionView.onTouchEvent(event);
			break;
		case HELP:
			result = helpView.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// On the logo screen the sound is left off because LogoView starts it when its fade ends.
		if(MySurfaceView.status!=MySurfaceView.LOGO){
			if (ChessActivity.isSound) {
				activity.gamesound.start();
			}
		}
		// New thread objects are created on each surface creation because a Java Thread can be
		// started only once.
		thread = new TutorialThread(this);
		thread.flag = true;
		thread.start();

		gameView.timeThread = new TimeThread(gameView);
		gameView.timeThread.flag = true;
		gameView.timeThread.record = true;
		gameView.timeThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.gamesound.pause();
		boolean retry = true;
		
		thread.flag = false;
		gameView.timeThread.flag = false;
		// Joins are retried on interruption, so this method does not return while either thread is
		// still running.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		retry = true;
		while (retry) {
			try {
				gameView.timeThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	class TutorialThread extends Thread {
		public int span = 20;
		/**
		 * volatile so the loop sees the false written by surfaceDestroyed on another thread.
		 */
		public volatile boolean flag = false;
		public boolean mark = true;
		private MySurfaceView mySurfaceView;

		public TutorialThread(MySurfaceView mySurfaceView) {
			this.mySurfaceView = mySurfaceView;
		}

		@Override
		public void run() {
			while (flag) {
				// When mark is false the loop keeps running but skips drawing. The 20 ms sleep
				// caps redraws at about 50 per second.
				if (mark)
					mySurfaceView.updateCanvas(canvas);
				try {
					Thread.sleep(span);
				} catch (Exception e) {
				}
			}
		}
	}
}
