/*
 * Checks start-up and screen navigation: the logo passing to the menu with looping music, the
 * help, chart and options screens opening from the menu and closing with the back button at (130,
 * 460), and the loss and return of the surface stopping and restarting the threads and the music.
 */
package com.galrofen.gobang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends AppTest {

	@Test
	public void logoFadesToMenuAndMusicPlays() {
		// launch() waited for the logo's own fade to switch to the menu
		assertEquals(MySurfaceView.MENU, MySurfaceView.status);
		assertTrue(activity.gamesound.isPlaying());
		assertTrue(activity.gamesound.isLooping());
	}

	@Test
	public void helpOpensFromMenuAndBackReturns() {
		tap(100, 330);
		assertEquals(MySurfaceView.HELP, MySurfaceView.status);
		tap(130, 460);
		assertEquals(MySurfaceView.MENU, MySurfaceView.status);
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		tap(100, 220);
		assertEquals(MySurfaceView.CHART, MySurfaceView.status);
		tap(130, 460);
		tap(100, 275);
		assertEquals(MySurfaceView.OPTION, MySurfaceView.status);
		tap(130, 460);
		startGame();
	}

	@Test
	public void surfaceGoneStopsThreadsAndMusicAndComesBack() {
		// Destroying the surface must end both threads and stop the music, and creating it again
		// must bring all three back.
		stop();
		assertFalse(view.thread.isAlive());
		assertFalse(view.gameView.timeThread.isAlive());
		assertFalse(activity.gamesound.isPlaying());
		holder.create();
		assertTrue(view.thread.isAlive());
		assertTrue(view.gameView.timeThread.isAlive());
		assertTrue(activity.gamesound.isPlaying());
	}
}
