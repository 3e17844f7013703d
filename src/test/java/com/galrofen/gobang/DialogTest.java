/*
 * Tests the activity's dialogs through real taps: the chart name entry after a fast win, the exit
 * question and the zoom offer. Wins are forced by placing four stones and tapping the fifth with
 * the clocks fixed.
 */
package com.galrofen.gobang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogTest extends AppTest {

	/**
	 * Clock recording is stopped before both times are set, so the win time stays exactly at
	 * seconds; 100 becomes "01:40".
	 */
	void winAt(int seconds) {
		fourInRow();
		view.gameView.timeThread.record = false;
		GameView.blackTime = GameView.whiteTime = seconds;
		tapBoard(14, 4);
	}

	void typeName(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void fastWinEntersNameThatChartKeepsAcrossLaunches() throws Exception {
		// First and second place are preloaded so that the new time lands between them and pushes
		// the old second place down to third.
		activity.getSharedPreferences("chart", 0).edit().putString("timeEasyFirst", "00:10")
				.putString("timeEasySecond", "05:00").putString("nameEasySecond", "乙").commit();
		startGame();
		winAt(100);
		typeName("小明");
		assertEquals("00:10", ChessActivity.timeEasyFirst);
		assertEquals("01:40", ChessActivity.timeEasySecond);
		assertEquals("小明", ChessActivity.nameEasySecond);
		assertEquals("05:00", ChessActivity.timeEasyThird);
		assertEquals("乙", ChessActivity.nameEasyThird);
		stop();
		// Clearing the statics means the later checks pass only if the values come back from
		// storage.
		ChessActivity.nameEasySecond = ChessActivity.timeEasySecond = null;
		launch();
		tap(100, 220);
		assertEquals(MySurfaceView.CHART, MySurfaceView.status);
		assertEquals("01:40", ChessActivity.timeEasySecond);
		assertEquals("小明", ChessActivity.nameEasySecond);
	}

	@Test
	public void firstPlaceShiftsTheOthersDownAndUsesThePlayersClock() {
		activity.getSharedPreferences("chart", 0).edit().putString("timeHardFirst", "00:50")
				.putString("nameHardFirst", "甲").putString("timeHardSecond", "02:00").commit();
		ChessActivity.aiLevel = 3;
		ChessActivity.aiFirst = true;
		startGame();
		winAt(30);
		typeName("白");
		assertEquals("00:30", ChessActivity.timeHardFirst);
		assertEquals("白", ChessActivity.nameHardFirst);
		assertEquals("00:50", ChessActivity.timeHardSecond);
		assertEquals("甲", ChessActivity.nameHardSecond);
		assertEquals("02:00", ChessActivity.timeHardThird);
		// slower than the third place: no entry
		tapBoard(0, 0);
		// 200 seconds is "03:20", slower than the third place "02:00".
		winAt(200);
		assertEquals("02:00", ChessActivity.timeHardThird);
	}

	@Test
	public void exitAsksAndOnlyYesLeavesTheGame() {
		startGame();
		press(view.gameView.exitButton);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(MySurfaceView.GAME, MySurfaceView.status);
		press(view.gameView.exitButton);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MySurfaceView.MENU, MySurfaceView.status);
	}

	@Test
	public void zoomButtonOffersZoomAndSavesIt() {
		startGame();
		// needScale starts off, so the zoom button asks first; OK saves the switch, and the next
		// board tap zooms instead of placing a stone.
		press(view.gameView.scaleButton);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ChessActivity.needScale);
		assertTrue(activity.getSharedPreferences("option", 0).getBoolean("needScale", false));
		tapBoard(7, 7);
		assertTrue(GameView.isScale);
	}
}
