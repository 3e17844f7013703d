package com.galrofen.gobang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user does: ChessActivity from the manifest's launcher intent, its surface
 * created, the logo run through to the menu. Taps are given in the code's 320x480 units.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<? extends ChessActivity> controller;
	ChessActivity activity;
	MySurfaceView view;
	SurfaceShadow.BitmapHolder holder;

	@Before
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		// a new process: the views' static state as first loaded
		OptionView.gameOver = true;
		GameView.isScale = false;
		launch();
	}

	void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galrofen.gobang");
		Class<?> cls = Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(cls.asSubclass(ChessActivity.class), intent).setup();
		activity = controller.get();
		view = (MySurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		holder = (SurfaceShadow.BitmapHolder) view.getHolder();
		holder.create();
		waitFor(() -> MySurfaceView.status == MySurfaceView.MENU);
	}

	@After
	public void stop() {
		holder.destroy();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	/** A finger down and up at (x, y) of the 320x480 layout. */
	void tap(float x, float y) {
		x *= ChessActivity.perWidth;
		y *= ChessActivity.perHeight;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Taps a button by its top-left corner. */
	void press(MyPicButton button) {
		tap(button.getLeft() / ChessActivity.perWidth + 5, button.getTop() / ChessActivity.perHeight + 5);
	}

	void press(MyTextButton button) {
		tap(button.getLeft() / ChessActivity.perWidth + 5, button.getTop() / ChessActivity.perHeight + 10);
	}

	/** Taps the board's intersection at row, column (margin 10, top margin 70). */
	void tapBoard(int row, int column) {
		tap(20 + 20 * column, 90 + 20 * row);
	}

	/** Four of the player's stones on row 14 from column 0: a tap on (14, 4) makes five. */
	static void fourInRow() {
		for (int column = 0; column < 4; column++)
			AiKernle.chess[14][column] = AiKernle.playerColor;
	}

	/** Taps each point in turn, {row, column} pairs. */
	void play(int... points) {
		for (int i = 0; i < points.length; i += 2)
			tapBoard(points[i], points[i + 1]);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses a button of the latest dialog and lets its handler run. */
	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	void startGame() {
		tap(100, 160);
		assertEquals(MySurfaceView.GAME, MySurfaceView.status);
	}
}
