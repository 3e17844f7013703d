/*
 * Builds and runs the options screen: seven text buttons plus a back button, where each text
 * button flips a static setting on ChessActivity and rewrites its own label to match. The surface
 * view paints the screen through onDraw and hands touches to onTouchEvent, which passes every
 * event to every button. The forbid, mode, AI-first and AI-level settings change only while
 * gameOver is true; otherwise dialog 4 is shown and the value stays. The back button saves the
 * options and returns to the menu, or to the game through recover when isFromGame is set.
 */
package com.galrofen.gobang;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class OptionView {
	
	/**
	 * When true, the back button returns to GAME and calls recover instead of going to MENU; it is
	 * reset to false on every exit.
	 */
	public static boolean isFromGame = false;
	/**
	 * Records which restart-sensitive option was tapped: 1 forbid, 2 mode, 3 AI first, 4 AI level.
	 * It is set before dialog 4 can be shown.
	 */
	public static int clickOption;
	/**
	 * Starts true, so the restart-sensitive options can be changed until something clears it;
	 * recover copies it into GameView.gameOver.
	 */
	public static boolean gameOver = true;
	private MyPicButton backButton;
	public MyTextButton backSoundButton,gameSoundButton,scaleButton,forbidButton,modeButton,aiFirstButton,aiLevelButton;
	Paint paint = new Paint();
	Paint alphaPaint = new Paint();
	
	MySurfaceView mySurfaceView;
	/**
	 * This is read from MySurfaceView's static field when the object is built, so that field must
	 * be set before any OptionView is constructed.
	 */
	ChessActivity activity = MySurfaceView.activity;
	
	public OptionView(MySurfaceView mySurfaceView){
		this.mySurfaceView = mySurfaceView;
		init();
		// Registers this instance with the activity only after init has built every button.
		activity.optionView = this;
	}
	
	private void init(){
		// Text size scales with screen width, so labels keep their proportion across devices.
		paint.setTextSize(20*ChessActivity.perWidth);
		paint.setAntiAlias(true);
		alphaPaint.setColor(Color.WHITE);
		// An alpha of 120 out of 255 lets the white fill from onDraw wash out the background
		// bitmap.
		alphaPaint.setAlpha(120);
		// The back button is not created here; it is the surface view's own instance, and onDraw
		// also draws it through mySurfaceView.
		backButton = mySurfaceView.backButton;
		backButton.setAction(new Action(){
			public void buttonAction(MySurfaceView mySurfaceView) {
				// Options are saved before the status changes, whichever screen is restored.
				activity.saveOption();
				if(!isFromGame){
					MySurfaceView.status = MySurfaceView.MENU;
				}else{
					MySurfaceView.status = MySurfaceView.GAME;
					recover();
				}
				isFromGame = false;
			}		
		});
		// Rows share x = 60·perWidth and step 40 units down from 140. For example, the forbid row
		// is the fourth row at 140 + 3·40 = 260, and the last row is at 380.
		String s = "背景音乐" + "　　　　" + (ChessActivity.isSound?"开启":"关闭");
		backSoundButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,140*ChessActivity.perHeight,paint);
		s = "游戏音效" + "　　　　" + (ChessActivity.isGameSound?"开启":"关闭");
		gameSoundButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,180*ChessActivity.perHeight,paint);
		s = "棋盘放大" + "　　　　" + (ChessActivity.needScale?"开启":"关闭");
		scaleButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,220*ChessActivity.perHeight,paint);
		s = "黑棋禁手" + "　　　　" + (ChessActivity.isForbid?"开启":"关闭");
		forbidButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,260*ChessActivity.perHeight,paint);
		s = "对战模式" + "　　　　" + (ChessActivity.isPtoP?"人人":"人机");
		modeButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,300*ChessActivity.perHeight,paint);
		s = "电脑先行" + "　　　　" + (ChessActivity.aiFirst?"开启":"关闭");
		aiFirstButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,340*ChessActivity.perHeight,paint);
		// The label depends on aiLevel, which is expected to be 1, 2 or 3.
		switch(ChessActivity.aiLevel){
			case 1:{
				s = "电脑难度" + "　　　　简单";
				aiLevelButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,380*ChessActivity.perHeight,paint);
				break;
			}
			case 2:{
				s = "电脑难度" + "　　　　中等";
				aiLevelButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,380*ChessActivity.perHeight,paint);
				break;
			}
			case 3:{
				s = "电脑难度" + "　　　　困难";
				aiLevelButton = new MyTextButton(mySurfaceView,s,60*ChessActivity.perWidth,380*ChessActivity.perHeight,paint);
				break;
			}
		}
		backSoundButton.setAction(new Action(){

			public void buttonAction(MySurfaceView mySurfaceView) {
				ChessActivity.isSound = !ChessActivity.isSound;
				// Music starts or pauses right away, so the sound always matches the flag just
				// flipped.
				if(ChessActivity.isSound){//打开声音
					activity.gamesound.start();
				}else{
					activity.gamesound.pause();
				}
				String s = "背景音乐" + "　　　　" + (ChessActivity.isSound?"开启":"关闭");
				backSoundButton.setText(s);
			}
			
		});
		gameSoundButton.setAction(new Action(){

			public void buttonAction(MySurfaceView mySurfaceView) {
				ChessActivity.isGameSound = !ChessActivity.isGameSound;
				String s = "游戏音效" + "　　　　" + (ChessActivity.isGameSound?"开启":"关闭");
				gameSoundButton.setText(s);
			}
			
		});
		scaleButton.setAction(new Action(){

			public void buttonAction(MySurfaceView mySurfaceView) {
				ChessActivity.needScale = !ChessActivity.needScale;
				String s = "棋盘放大" + "　　　　" + (ChessActivity.needScale?"开启":"关闭");
				scaleButton.setText(s);
			}
			
		});
		forbidButton.setAction(new Action(){

			public void buttonAction(MySurfaceView mySurfaceView) {
				clickOption = 1;
				ChessActivity.isForbid = needRestartOption(ChessActivity.isForbid);
				String s = "黑棋禁手" + "　　　　" + (ChessActivity.isForbid?"开启":"关闭");
				forbidButton.setText(s);
			}
			
		});
		modeButton.setAction(new Action(){

			public void buttonAction(MySurfaceView mySurfaceView) {
				clickOption = 2;
				ChessActivity.isPtoP = needRestartOption(ChessActivity.isPtoP);
				String s = "对战模式" + "　　　　" + (ChessActivity.isPtoP?"人人":"人机");
				modeButton.setText(s);
			}
			
		});
		aiFirstButton.setAction(new Action(){

			public void buttonAction(MySurfaceView mySurfaceView) {
				clickOption = 3;
				ChessActivity.aiFirst = needRestartOption(ChessActivity.aiFirst);
				String s = "电脑先行" + "　　　　" + (ChessActivity.aiFirst?"开启":"关闭");
				aiFirstButton.setText(s);
			}
			
		});
		aiLevelButton.setAction(new Action(){

			public void buttonAction(MySurfaceView mySurfaceView) {
				clickOption = 4;
				setAiLevel();
			}
			
		});
	}
	
	/**
	 * The draw order is white fill, faded background, top bar, back button, then the seven option
	 * rows from top to bottom.
	 */
	public void onDraw(Canvas canvas){
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(mySurfaceView.background, null, mySurfaceView.rect, alphaPaint);
		canvas.drawBitmap(mySurfaceView.top, 0, 0, null);
		canvas.drawBitmap(mySurfaceView.backButton.getBitmap(), mySurfaceView.backButton.getLeft(), mySurfaceView.backButton.getTop(), null);
		canvas.drawBitmap(backSoundButton.getBitmap(), backSoundButton.getLeft(), backSoundButton.getTop(), null);
		canvas.drawBitmap(gameSoundButton.getBitmap(), gameSoundButton.getLeft(), gameSoundButton.getTop(), null);
		canvas.drawBitmap(scaleButton.getBitmap(), scaleButton.getLeft(), scaleButton.getTop(), null);
		canvas.drawBitmap(forbidButton.getBitmap(), forbidButton.getLeft(), forbidButton.getTop(), null);
		canvas.drawBitmap(modeButton.getBitmap(), modeButton.getLeft(), modeButton.getTop(), null);
		canvas.drawBitmap(aiFirstButton.getBitmap(), aiFirstButton.getLeft(), aiFirstButton.getTop(), null);
		canvas.drawBitmap(aiLevelButton.getBitmap(), aiLevelButton.getLeft(), aiLevelButton.getTop(), null);
	}
	
	/**
	 * Each button checks the event for itself, and true is always returned, so the event is always
	 * consumed.
	 */
	public boolean onTouchEvent(MotionEvent event){
		backButton.onClick(event);
		backSoundButton.onClick(event);
		gameSoundButton.onClick(event);
		scaleButton.onClick(event);
		forbidButton.onClick(event);
		modeButton.onClick(event);
		aiFirstButton.onClick(event);
		aiLevelButton.onClick(event);
		return true;
	}
	
	/**
	 * Returns the flipped value only when gameOver is true; otherwise it shows dialog 4 and
	 * returns b unchanged. For example, isForbid = false during a game stays false.
	 */
	private boolean needRestartOption(boolean b){
		if(!gameOver)
			activity.showDialog(4);
		else{
			if(b)
				b = false;
			else
				b = true;
		}
		return b;
	}
	
	/**
	 * When gameOver is true, it cycles the level 1→2→3→1 and updates the label; otherwise it shows
	 * dialog 4 and leaves the level as it is.
	 */
	private void setAiLevel(){
		if(!gameOver)
			activity.showDialog(4);
		else{
			switch(ChessActivity.aiLevel){
				case 1:{
					ChessActivity.aiLevel = 2;
					aiLevelButton.setText("电脑难度" + "　　　　中等");
					break;
				}
				case 2:{
					ChessActivity.aiLevel = 3;
					aiLevelButton.setText("电脑难度" + "　　　　困难");
					break;
				}
				case 3:{
					ChessActivity.aiLevel = 1;
					aiLevelButton.setText("电脑难度" + "　　　　简单");
					break;
				}
			}
		}
	}
	
	/**
	 * Resumes the game clock, unless the game is over, and passes the game-over state back to
	 * GameView.
	 */
	public void recover(){
		// The clock only keeps counting when the game is still unfinished.
		mySurfaceView.gameView.timeThread.record = !gameOver;
		GameView.gameOver = gameOver;
		// A restart requested through GameView.needRestart is carried out on return to the game.
		if(GameView.needRestart)
			mySurfaceView.gameView.restart();
	}
}
