/*
 * Plays whole games through taps on the board and buttons. It checks the shared AiKernle board,
 * the step count, the toasts and the GameView state for the computer's answers, wins in both
 * modes, the forbidden-move rule, the computer's opening, level cycling, undo, board zoom and the
 * clocks.
 */
package com.galrofen.gobang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTest {

	@Test
	public void computerAnswersFiveWinsAndTapRestarts() {
		startGame();
		tapBoard(7, 7);
		// Black is 1 and white -1 on the board; a step count of 2 shows the computer answered the
		// player's stone.
		assertEquals(1, AiKernle.chess[7][7]);
		assertEquals(2, AiKernle.stepNum);
		fourInRow();
		tapBoard(14, 4);
		assertEquals("玩家胜利，点击棋盘重新开始", toast());
		ImageView image = (ImageView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals(R.drawable.smile, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Three steps: the winning stone counts, but the computer makes no answer after the win.
		assertEquals(3, AiKernle.stepNum);
		// A board tap on a finished game restarts it with an empty board and a step count of 0.
		tapBoard(0, 0);
		assertFalse(GameView.gameOver);
		assertEquals(0, AiKernle.stepNum);
		assertEquals(0, AiKernle.chess[7][7]);
	}

	@Test
	public void twoPlayersAlternateAndEachFiveWins() {
		ChessActivity.isPtoP = true;
		startGame();
		play(0, 0, 1, 0, 0, 1, 1, 1, 0, 2, 1, 2, 0, 3, 1, 3);
		assertEquals(1, AiKernle.chess[0][3]);
		assertEquals(-1, AiKernle.chess[1][3]);
		tapBoard(0, 4);
		assertEquals("黑棋胜利，点击棋盘重新开始", toast());
		tapBoard(0, 0);
		// Black spreads over the even columns of row 0 while white builds row 1 from column 0, so
		// white's stone on (1, 4) makes five.
		play(0, 0, 1, 0, 0, 2, 1, 1, 0, 4, 1, 2, 0, 6, 1, 3, 0, 8, 1, 4);
		assertEquals("白棋胜利，点击棋盘重新开始", toast());
	}

	@Test
	public void forbiddenDoubleThreeRefusedOnlyWithTheRule() {
		ChessActivity.isPtoP = true;
		ChessActivity.isForbid = true;
		startGame();
		// Black holds (7, 5), (7, 6), (5, 7) and (6, 7) while white plays far corners, so black's
		// stone on (7, 7) would make a three in its row and a three in its column at once.
		play(7, 5, 0, 0, 7, 6, 0, 14, 5, 7, 14, 0, 6, 7, 14, 14, 7, 7);
		assertEquals("黑棋禁手", toast());
		assertEquals(0, AiKernle.chess[7][7]);
		ChessActivity.isForbid = false;
		tapBoard(7, 7);
		assertEquals(1, AiKernle.chess[7][7]);
	}

	@Test
	public void computerFirstOpensAtCentre() {
		ChessActivity.aiFirst = true;
		startGame();
		assertEquals("电脑先行", toast());
		assertEquals(1, AiKernle.chess[7][7]);
		// The move mark follows the computer's opening stone at the centre, (7, 7).
		assertEquals(7, GameView.markGX);
		assertEquals(7, GameView.markGY);
		tapBoard(6, 6);
		assertEquals(-1, AiKernle.chess[6][6]);
		assertEquals(3, AiKernle.stepNum);
	}

	@Test
	public void levelCyclesAndComputerAnswersAtEach() {
		for (int level : new int[] { 2, 3, 1 }) {
			// Each pass opens the options at (100, 275), steps the level once and goes back with
			// (130, 460); starting from 1, the level goes to 2, 3 and then back to 1.
			tap(100, 275);
			press(view.optionView.aiLevelButton);
			assertEquals(level, ChessActivity.aiLevel);
			tap(130, 460);
			startGame();
			tapBoard(7, 7);
			assertEquals(2, AiKernle.stepNum);
			// Setting the status directly leaves the game without the exit dialog.
			MySurfaceView.status = MySurfaceView.MENU;
		}
	}

	@Test
	public void undoTakesBackBothStonesAgainstComputerAndOneBetweenPlayers() {
		startGame();
		tapBoard(7, 7);
		press(view.gameView.regreatButton);
		assertEquals(0, AiKernle.stepNum);
		assertEquals(0, AiKernle.chess[7][7]);
		press(view.gameView.regreatButton);
		assertEquals("不能悔棋", toast());
		ChessActivity.isPtoP = true;
		view.gameView.restart();
		play(7, 7, 8, 8);
		press(view.gameView.regreatButton);
		assertEquals(0, AiKernle.chess[8][8]);
		assertEquals(1, AiKernle.chess[7][7]);
		// After white's stone is undone, it is white's turn again.
		assertEquals(-1, AiKernle.nowColor);
		// a game left by exit after a move: the next game starts with nothing to undo
		tapBoard(8, 8);
		press(view.gameView.exitButton);
		answer(AlertDialog.BUTTON_POSITIVE);
		startGame();
		press(view.gameView.regreatButton);
		assertEquals(0, AiKernle.stepNum);
	}

	@Test
	public void zoomFirstTapZoomsSecondPlacesUnderFinger() {
		ChessActivity.needScale = true;
		startGame();
		tapBoard(7, 7);
		assertTrue(GameView.isScale);
		assertEquals(0, AiKernle.stepNum);
		// zoomed on rows and columns 5..9, each cell 60 px from (40, 110)
		tap(40 + 60 * 3, 110 + 60 * 3);
		// (220, 290) lies 3 cells right and 3 cells down from the zoom origin, so the stone goes
		// on row and column 5 + 3 = 8, and the zoom closes.
		assertEquals(1, AiKernle.chess[8][8]);
		assertFalse(GameView.isScale);
		assertEquals(2, AiKernle.stepNum);
		tapBoard(3, 3);
		// The zoom button closes an open zoom without placing a stone.
		press(view.gameView.scaleButton);
		assertFalse(GameView.isScale);
		assertEquals(2, AiKernle.stepNum);
	}

	@Test
	public void clockOfSideToMoveRunsPausesInOptionsStopsAtEnd() throws Exception {
		ChessActivity.isPtoP = true;
		startGame();
		tapBoard(7, 7);
		// After black's first stone, only white's clock runs.
		waitFor(() -> GameView.whiteTime >= 1);
		assertEquals(0, GameView.blackTime);
		press(view.gameView.optionButton);
		Thread.sleep(100);
		int white = GameView.whiteTime;
		Thread.sleep(1100);
		assertEquals(white, GameView.whiteTime);
		tap(130, 460);
		fourInRow();
		// White plays (0, 14), then (14, 4) completes the row of four and ends the game.
		play(0, 14, 14, 4);
		// a finished game's clocks stay stopped after a visit to the options
		press(view.gameView.optionButton);
		tap(130, 460);
		Thread.sleep(100);
		int total = GameView.blackTime + GameView.whiteTime;
		Thread.sleep(1100);
		assertEquals(total, GameView.blackTime + GameView.whiteTime);
	}
}
