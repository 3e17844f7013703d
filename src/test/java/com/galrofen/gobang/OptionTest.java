/*
 * Checks the options screen: that every switch is saved on leaving and read at the next launch,
 * that a restart-forcing change in an unfinished game asks first and restarts on return, and that
 * the music and the game sounds follow their switches.
 */
package com.galrofen.gobang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import org.junit.Test;

public class OptionTest extends AppTest {

	@Test
	public void togglesSavedOnBackAndReadAtNextLaunch() throws Exception {
		tap(100, 275);
		OptionView option = view.optionView;
		// One press each flips every boolean and steps the level from 1 to 2.
		for (MyTextButton button : new MyTextButton[] { option.backSoundButton, option.gameSoundButton, option.scaleButton,
				option.forbidButton, option.modeButton, option.aiFirstButton, option.aiLevelButton })
			press(button);
		tap(130, 460);
		assertEquals(MySurfaceView.MENU, MySurfaceView.status);
		stop();
		// The statics are reset to their defaults, so the checks after launch prove that the
		// values came from the saved file.
		ChessActivity.isSound = ChessActivity.isGameSound = true;
		ChessActivity.needScale = ChessActivity.isForbid = ChessActivity.isPtoP = ChessActivity.aiFirst = false;
		ChessActivity.aiLevel = 1;
		launch();
		assertFalse(ChessActivity.isSound);
		assertFalse(ChessActivity.isGameSound);
		assertTrue(ChessActivity.needScale);
		assertTrue(ChessActivity.isForbid);
		assertTrue(ChessActivity.isPtoP);
		assertTrue(ChessActivity.aiFirst);
		assertEquals(2, ChessActivity.aiLevel);
		assertFalse(activity.gamesound.isPlaying());
	}

	@Test
	public void levelChangeInUnfinishedGameAsksThenRestartsOnBack() {
		startGame();
		tapBoard(7, 7);
		press(view.gameView.optionButton);
		assertEquals(MySurfaceView.OPTION, MySurfaceView.status);
		// Opening the options from a game stops the clock from recording.
		assertFalse(view.gameView.timeThread.record);
		press(view.optionView.aiLevelButton);
		// Cancel keeps level 1. OK applies the change and marks the game for a restart, which
		// happens on going back, with the step count at 0 and the clock recording again.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, ChessActivity.aiLevel);
		press(view.optionView.aiLevelButton);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, ChessActivity.aiLevel);
		tap(130, 460);
		assertEquals(MySurfaceView.GAME, MySurfaceView.status);
		assertEquals(0, AiKernle.stepNum);
		assertTrue(view.gameView.timeThread.record);
	}

	@Test
	public void musicFollowsItsOptionAndClipsOnlyWithGameSound() {
		tap(100, 275);
		press(view.optionView.backSoundButton);
		assertFalse(activity.gamesound.isPlaying());
		press(view.optionView.backSoundButton);
		assertTrue(activity.gamesound.isPlaying());
		tap(130, 460);
		startGame();
		tapBoard(7, 7);
		assertTrue(shadowOf(view.gameView.putSound).wasResourcePlayed(R.raw.put));
		fourInRow();
		tapBoard(14, 4);
		assertTrue(view.gameView.winSound.isPlaying());
		// With game sound off, the stone placed in the next game plays no clip.
		ChessActivity.isGameSound = false;
		shadowOf(view.gameView.putSound).clearPlayed();
		tapBoard(0, 0);
		tapBoard(7, 7);
		assertFalse(shadowOf(view.gameView.putSound).wasResourcePlayed(R.raw.put));
	}
}
