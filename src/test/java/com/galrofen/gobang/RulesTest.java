/*
 * Tests AiKernle's rules without the UI: five in a row in each direction up to the board's edges,
 * the draw at DRAWN_NUM moves, and black's forbidden overline, double four and double three, which
 * apply only to black and only with the rule on.
 */
package com.galrofen.gobang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	AiKernle ai = new AiKernle();

	@Before
	public void newGame() {
		ai.reset();
		ChessActivity.isForbid = true;
	}

	/** Puts color's stones on count points from (row, column), a step of (dRow, dColumn) apart. */
	static void line(int color, int row, int column, int dRow, int dColumn, int count) {
		for (int i = 0; i < count; i++)
			AiKernle.chess[row + i * dRow][column + i * dColumn] = color;
	}

	@Test
	public void fiveWinsInEachDirectionUpToTheEdges() {
		// Each entry gives the start row, start column, row step and column step, and each five
		// ends on an edge: (14, 0) runs up to (10, 4), and (4, 10) runs up to (0, 14).
		int[][] lines = { { 0, 10, 0, 1 }, { 10, 14, 1, 0 }, { 14, 0, -1, 1 }, { 10, 10, 1, 1 }, { 4, 10, -1, 1 } };
		for (int[] l : lines) {
			ai.reset();
			line(-1, l[0], l[1], l[2], l[3], 4);
			assertEquals(0, ai.checkWin(-1));
			line(-1, l[0], l[1], l[2], l[3], 5);
			assertEquals(-1, ai.checkWin(-1));
			assertEquals(0, ai.checkWin(1));
		}
	}

	@Test
	public void drawAtTheHundredTenthMove() {
		AiKernle.stepNum = AiKernle.DRAWN_NUM - 1;
		assertEquals(0, ai.checkWin(1));
		ai.putOne(0, 0);
		assertEquals(AiKernle.C_DRAWN, ai.checkWin(1));
	}

	@Test
	public void blackOverlineDoubleFourDoubleThreeForbidden() {
		// Stones on columns 1–3 and 5–6 of row 7, so filling column 4 makes six, an overline.
		line(1, 7, 1, 0, 1, 3);
		line(1, 7, 5, 0, 1, 2);
		assertTrue(ai.isForbid(7, 4));
		ai.reset();
		// Row 7, columns 3–5, and column 6, rows 4–6, each become a four through (7, 6).
		line(1, 7, 3, 0, 1, 3);
		line(1, 4, 6, 1, 0, 3);
		assertTrue(ai.isForbid(7, 6));
		ai.reset();
		// Two stones in row 7 and two in column 6 both become threes through (7, 6).
		line(1, 7, 4, 0, 1, 2);
		line(1, 5, 6, 1, 0, 2);
		assertTrue(ai.isForbid(7, 6));
		// white, or the rule off, may play the same point
		AiKernle.nowColor = AiKernle.C_WHITE;
		assertFalse(ai.isForbid(7, 6));
		AiKernle.nowColor = AiKernle.C_BLACK;
		ChessActivity.isForbid = false;
		assertFalse(ai.isForbid(7, 6));
	}

	@Test
	public void exactFiveAndSingleThreeAllowedForBlack() {
		// Four in row 7 from column 2, so (7, 6) makes exactly five, which black may play.
		line(1, 7, 2, 0, 1, 4);
		assertFalse(ai.isForbid(7, 6));
		ai.reset();
		line(1, 7, 4, 0, 1, 2);
		// The column is white, so (7, 6) gives black only one three.
		line(-1, 5, 6, 1, 0, 2);
		assertFalse(ai.isForbid(7, 6));
	}
}
