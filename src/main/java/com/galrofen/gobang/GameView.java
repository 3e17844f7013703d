/*
 * Runs the in-game gomoku screen: it draws the board, stones, clocks and buttons, turns touches
 * into board cells, and applies moves either between two players or against the computer through
 * AiKernle. Touches go first to the four picture buttons and then to the board, where a tap either
 * places a stone or, when zooming is on, first zooms into a region and then places within it. The
 * static flags, clocks and marker cells are shared with other classes and with the drawing pass,
 * which reads them every frame. timeThread is not assigned in this class, yet restart, gameIsOver
 * and the option button dereference it.
 */
package com.galrofen.gobang;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class GameView {

	/**
	 * Number of redraw steps in the zoom animation played by scaleFlash.
	 */
	public static final int FRAME = 3;

	ChessActivity activity;
	MySurfaceView mySurfaceView;
	TimeThread timeThread;
	AiKernle aiKernle = new AiKernle();
	/**
	 * Clocks are in seconds and are shown through changeTime. The green mark (markG*) is set for
	 * the computer's move and the yellow mark (markY*) for the cell under the finger while zoomed.
	 * Both store x as the column and y as the row, and -1 means no mark.
	 */
	static int blackTime = 0, whiteTime = 0, markGX = -1, markGY = -1,
			markYX = -1, markYY = -1;
	// 标记当前是否可以悔棋
	static boolean regretable = false, gameOver = false, needRestart = true,
			isScale = false;

	Bitmap black, white, chessboard, blackBox, whiteBox,
			time, scale, scale2, option_in_game, option_in_game2, regreat,
			regreat2, exit_in_game, exit_in_game2;

	MyPicButton scaleButton, optionButton, regreatButton, exitButton;
	RectF dstRectF;
	Rect srcRect;
	public Canvas canvas;

	/**
	 * margin2 is the pitch of one grid cell; drawing, hit testing and zoom rectangles are all
	 * measured in it.
	 */
	float margin, margin2, topMargin;
	Paint paint = new Paint();
	Paint linePaint = new Paint();
	int boardWidth;
	Paint alphaPaint = new Paint();
	Paint markGPaint = new Paint();
	Paint markYPaint = new Paint();
	SoundPool putSound;
	int putSoundID;
	MediaPlayer winSound, lostSound;

	public GameView(MySurfaceView mySurfaceView) {
		this.mySurfaceView = mySurfaceView;
		activity = MySurfaceView.activity;
		activity.gameView = this;
		init();
	}

	// 程序初始化
	private void init() {
		// Any screenType outside 1 to 4 leaves margin and topMargin at 0, which makes margin2 0.
		if (ChessActivity.screenType == 1) {
			margin = 10;
			topMargin = 70;
		} else if (ChessActivity.screenType == 2) {
			margin = 15;
			topMargin = 115;
		} else if (ChessActivity.screenType == 3) {
			margin = 15;
			topMargin = 115;
		} else if (ChessActivity.screenType == 4) {
			margin = 7.5f;
			topMargin = 0;
		}
		margin2 = margin * 2;
		// 设置画笔，字体等属性
		paint.setTextSize(17 * ChessActivity.perHeight);
		paint.setAntiAlias(true);
		markGPaint.setColor(Color.GREEN);
		markGPaint.setStyle(Style.STROKE);
		markGPaint.setStrokeWidth(2 * ChessActivity.perWidth);
		markYPaint.setColor(Color.YELLOW);
		markYPaint.setStyle(Style.STROKE);
		markYPaint.setStrokeWidth(2 * ChessActivity.perWidth);
		// 获取上下文
		Context context = mySurfaceView.getContext();
		// 初始化音效
		putSound = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
		putSoundID = putSound.load(context, R.raw.put, 1);
		winSound = MediaPlayer.create(context, R.raw.win);
		lostSound = MediaPlayer.create(context, R.raw.lost);
		// 获取资源
		Resources resource = mySurfaceView.getResources();
		// 载入图片
		chessboard = BitmapFactory.decodeResource(resource, R.drawable.chessboard);
		time = BitmapFactory.decodeResource(resource, R.drawable.time);
		blackBox = BitmapFactory.decodeResource(resource, R.drawable.blackbox);
		whiteBox = BitmapFactory.decodeResource(resource, R.drawable.whitebox);
		black = BitmapFactory.decodeResource(resource, R.drawable.black);
		white = BitmapFactory.decodeResource(resource, R.drawable.white);
		scale = BitmapFactory.decodeResource(resource, R.drawable.scale);
		scale2 = BitmapFactory.decodeResource(resource, R.drawable.scale2);
		option_in_game = BitmapFactory.decodeResource(resource,
				R.drawable.option_in_game);
		option_in_game2 = BitmapFactory.decodeResource(resource,
				R.drawable.option_in_game2);
		regreat = BitmapFactory.decodeResource(resource, R.drawable.regreat);
		regreat2 = BitmapFactory.decodeResource(resource, R.drawable.regreat2);
		exit_in_game = BitmapFactory.decodeResource(resource,
				R.drawable.exit_in_game);
		exit_in_game2 = BitmapFactory.decodeResource(resource,
				R.drawable.exit_in_game2);
		// The board is treated as square, so its height is also taken as boardWidth.
		boardWidth = chessboard.getWidth();
		// 设置棋盘绘制范围
		dstRectF = new RectF(margin, margin + topMargin, ChessActivity.screenWidth
				- margin, margin + topMargin + boardWidth);
		// 设置放大镜按钮大小和位置
		scaleButton = new MyPicButton(mySurfaceView,
				140 * ChessActivity.perWidth, 390 * ChessActivity.perHeight, scale,
				scale2, scale);
		// 设置各个按钮
		optionButton = new MyPicButton(mySurfaceView, 45 * ChessActivity.perWidth,
				ChessActivity.screenHeight - option_in_game.getHeight(),
				option_in_game, option_in_game2, option_in_game);
		regreatButton = new MyPicButton(mySurfaceView, 120 * ChessActivity.perWidth,
				ChessActivity.screenHeight - regreat.getHeight(), regreat, regreat2,
				regreat);
		exitButton = new MyPicButton(mySurfaceView, 195 * ChessActivity.perWidth,
				ChessActivity.screenHeight - exit_in_game.getHeight(), exit_in_game,
				exit_in_game2, exit_in_game);

		// 设置Action
		scaleButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView view) {
				// Zooming out is the only job this button does while zoomed; the yellow mark is
				// cleared first so it doesn't linger on the full board.
				if (ChessActivity.needScale) {
					if (isScale) {
						markChess(-1, -1, false);
						scaleFlash();
					}
				} else {
					activity.showDialog(5);
				}
			}
		});
		optionButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				// Pauses the clock and marks the game as not needing a restart, so the option
				// screen can return to this game.
				MySurfaceView.status = MySurfaceView.OPTION;
				needRestart = false;
				OptionView.isFromGame = true;
				OptionView.gameOver = gameOver;
				timeThread.record = false;
				mySurfaceView.optionView = new OptionView(mySurfaceView);
			}
		});
		regreatButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				if (!regretable) {
					showMessage("不能悔棋", 0);
				} else {
					aiKernle.regret();
				}
			}
		});
		exitButton.setAction(new Action() {
			@Override
			public void buttonAction(MySurfaceView mySurfaceView) {
				activity.showDialog(3);
			}
		});
	}

	/**
	 * Layers are painted back to front, so the generated board bitmap comes after the board base
	 * and the magnifier. When srcRect is null the whole board bitmap is stretched into dstRectF;
	 * otherwise only the zoomed region is, which enlarges it.
	 */
	public void onDraw(Canvas canvas) {
		// 绘制白色背景
		canvas.drawColor(Color.WHITE);
		alphaPaint.setColor(Color.WHITE);
		// Alpha 120 out of 255 lets the background show at about half strength over the white
		// fill.
		alphaPaint.setAlpha(120);
		canvas.drawBitmap(mySurfaceView.background, null, mySurfaceView.rect,
				alphaPaint);
		// 绘制顶部
		canvas.drawBitmap(mySurfaceView.top, 0, 15, null);
		canvas.drawBitmap(whiteBox, 60 * ChessActivity.perWidth,
				390 * ChessActivity.perHeight, null);
		canvas.drawBitmap(blackBox, 200 * ChessActivity.perWidth,
				390 * ChessActivity.perHeight, null);
		canvas.drawBitmap(time, 20 * ChessActivity.perWidth,
				425 * ChessActivity.perHeight, null);
		// 绘制按钮
		canvas.drawBitmap(optionButton.getBitmap(), optionButton.getLeft(),
				optionButton.getTop(), null);
		canvas.drawBitmap(regreatButton.getBitmap(), regreatButton.getLeft(),
				regreatButton.getTop(), null);
		canvas.drawBitmap(exitButton.getBitmap(), exitButton.getLeft(),
				exitButton.getTop(), null);
		// 绘制棋盘底图
		canvas.drawBitmap(chessboard, margin, margin + topMargin, null);
		// 绘制放大镜
		canvas.drawBitmap(scaleButton.getBitmap(), scaleButton.getLeft(),
				scaleButton.getTop(), null);
		// 绘制棋盘
		canvas.drawBitmap(makeChessBoard(), srcRect, dstRectF, null);
		// 绘制时间
		if (ChessActivity.screenType == 1) {
			canvas.drawText(changeTime(blackTime), 207 * ChessActivity.perWidth,
					375 * ChessActivity.perHeight + topMargin, paint);
			canvas.drawText(changeTime(whiteTime), 70 * ChessActivity.perWidth,
					375 * ChessActivity.perHeight + topMargin, paint);
		} else if (ChessActivity.screenType == 2 || ChessActivity.screenType == 3) {
			canvas.drawText(changeTime(blackTime), 205 * ChessActivity.perWidth,
					375 * ChessActivity.perHeight + topMargin, paint);
			canvas.drawText(changeTime(whiteTime), 70 * ChessActivity.perWidth,
					375 * ChessActivity.perHeight + topMargin, paint);
		} else if (ChessActivity.screenType == 4) {
			// This layout has no top margin, so the clocks sit at a fixed y of 295 pixels.
			canvas.drawText(changeTime(blackTime), 205 * ChessActivity.perWidth,
					295, paint);
			canvas.drawText(changeTime(whiteTime), 70 * ChessActivity.perWidth,
					295, paint);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {

		// Every event reaches all four buttons before the board logic, so a button and the board
		// can both react to the same touch.
		scaleButton.onClick(event);
		optionButton.onClick(event);
		regreatButton.onClick(event);
		exitButton.onClick(event);

		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The vertical limit uses screenWidth because the board is a square as wide as the
			// screen minus the margins.
			if (x > margin && y > margin + topMargin && x < ChessActivity.screenWidth - margin
					&& y < ChessActivity.screenWidth - margin + topMargin) {
				// Once the game is over, any tap on the board starts a new game instead of placing
				// a stone.
				if (gameOver) {
					restart();
				} else {
					int[] clickarr = getPos(x, y);
					// With zooming on, the first tap only zooms around the tapped cell. A second
					// tap maps through the zoom rectangle and places the stone, and pTop or pToc
					// then zoom back out.
					if (ChessActivity.needScale) {
						if (!isScale) {
							getSrcRect(clickarr[0], clickarr[1]);
							scaleFlash();
						} else {
							int[] putarr = getScalePos(x, y);
							if (ChessActivity.isPtoP) {
								pTop(putarr[0], putarr[1]);
							} else {
								pToc(putarr[0], putarr[1]);
							}
						}
					} else {
						if (ChessActivity.isPtoP) {
							pTop(clickarr[0], clickarr[1]);
						} else {
							pToc(clickarr[0], clickarr[1]);
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// While zoomed, pressing and dragging move the yellow mark so the player can see which
			// cell a release would pick.
			if (!gameOver && isScale && ChessActivity.needScale && x > margin
					&& y > margin + topMargin && x < ChessActivity.screenWidth - margin
					&& y < ChessActivity.screenWidth - margin + topMargin) {
				int[] putarr = getScalePos(x, y);
				markChess(putarr[0], putarr[1], false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!gameOver && isScale && ChessActivity.needScale && x > margin
					&& y > margin + topMargin && x < ChessActivity.screenWidth - margin
					&& y < ChessActivity.screenWidth - margin + topMargin) {
				int[] putarr = getScalePos(x, y);
				markChess(putarr[0], putarr[1], false);
			}
			break;
		}
		// Always true so that the later MOVE and UP events of the gesture keep arriving.
		return true;
	}

	// 将秒数转换为"分:秒"格式的字符串
	private String changeTime(int i) {
		// Pads each part to two digits, for example 125 seconds gives "02:05". Minutes above 99
		// give three digits, for example "100:00".
		String s1, s2;
		s1 = String.valueOf(i / 60);
		if (s1.length() < 2) {
			s1 = "0" + s1;
		}
		s2 = String.valueOf(i % 60);
		if (s2.length() < 2) {
			s2 = "0" + s2;
		}
		return s1 + ":" + s2;
	}

	// 将存储为字符串时间转化为秒
	private int unchangeTime(String s) {
		// Reads fixed positions 0, 1, 3 and 4, so the string must be exactly in "MM:SS" form. For
		// example "02:05" gives (0*10+2)*60 + 0*10+5 = 125.
		int min = (Character.getNumericValue(s.charAt(0)) * 10 + Character
				.getNumericValue(s.charAt(1))) * 60;
		int sec = Character.getNumericValue(s.charAt(3)) * 10
				+ Character.getNumericValue(s.charAt(4));
		return min + sec;
	}

	// 电脑先行执行代码
	private void tryAiFirst() {
		// The computer always opens at cell (7,7) with a green mark. regretable is cleared so this
		// forced opening cannot be taken back.
		if (ChessActivity.aiFirst && !ChessActivity.isPtoP) {
			showMessage("电脑先行", 0);
			aiKernle.putOne(7, 7);
			regretable = false;
			if (ChessActivity.isGameSound) {
				putSound.play(putSoundID, 1, 1, 1, 0, 1);
			}
			markChess(7, 7, true);
		}
	}

	// 游戏结束时调用代码
	private void gameIsOver(int sound, String text, int useImage) {
		// Stops the clock and blocks taking moves back. Sound 0 plays the win clip and sound 1 the
		// lost clip, and only when game sound is on.
		showMessage(text, useImage);
		gameOver = true;
		regretable = false;
		timeThread.record = false;
		if (ChessActivity.isGameSound) {
			switch (sound) {
			case 0:
				winSound.start();
				break;
			case 1:
				lostSound.start();
				break;
			}
		}
	}

	// 玩家对人调用代码
	private void pTop(int nx, int ny) {
		// Occupied cells are silently ignored. The forbidden-move check applies only when the
		// isForbid setting is on.
		if (AiKernle.chess[nx][ny] == AiKernle.C_EMPTY) {
			if (ChessActivity.isForbid && aiKernle.isForbid(nx, ny)) {
				showMessage("黑棋禁手", 0);
			} else {
				if (ChessActivity.isGameSound) {
					putSound.play(putSoundID, 1, 1, 1, 0, 1);
				}
				aiKernle.putOne(nx, ny);
				// Placing a stone while zoomed also zooms back out and removes the yellow mark.
				if (ChessActivity.needScale) {
					markChess(-1, -1, false);
					scaleFlash();
				}
				// checkWin is asked about -nowColor, read after putOne. Its result is a colour for
				// a winner, C_DRAWN for a full board, or something else for a game that goes on.
				int nowGameState = aiKernle.checkWin(-AiKernle.nowColor);
				if (nowGameState == AiKernle.C_BLACK) {
					gameIsOver(0, "黑棋胜利，点击棋盘重新开始", 1);
				} else if (nowGameState == AiKernle.C_WHITE) {
					gameIsOver(0, "白棋胜利，点击棋盘重新开始", 1);
				} else if (nowGameState == AiKernle.C_DRAWN) {
					gameIsOver(1, "和棋，点击棋盘重新开始", 2);
				}
			}
		}
	}

	// 玩家对电脑调用代码
	private void pToc(int nx, int ny) {
		if (AiKernle.chess[nx][ny] == AiKernle.C_EMPTY) {
			if (aiKernle.isForbid(nx, ny)) {
				showMessage("黑棋禁手", 0);
			} else {
				aiKernle.putOne(nx, ny);
				if (ChessActivity.isGameSound) {
					putSound.play(putSoundID, 1, 1, 1, 0, 1);
				}
				if (ChessActivity.needScale) {
					markChess(-1, -1, false);
					scaleFlash();
				}
				int nowGameState = aiKernle.checkWin(-AiKernle.nowColor);
				// The computer only replies when the result is C_EMPTY, so it never moves after a
				// player win or a draw.
				if (nowGameState == AiKernle.playerColor) {
					gameIsOver(0, "玩家胜利，点击棋盘重新开始", 1);
					// Runs after gameIsOver, so the clock has already stopped and the time used
					// for the ranking is final.
					breakChart();
				} else if (nowGameState == AiKernle.C_DRAWN) {
					gameIsOver(1, "和棋，点击棋盘重新开始", 2);
				} else if (nowGameState == AiKernle.C_EMPTY) {
					aiKernle.aiPut();
					nowGameState = aiKernle.checkWin(-AiKernle.nowColor);
					if (nowGameState == -AiKernle.playerColor) {
						gameIsOver(1, "电脑胜利，点击棋盘重新开始", 2);
					} else if (nowGameState == AiKernle.C_DRAWN) {
						gameIsOver(1, "和棋，点击棋盘重新开始", 2);
					}
				}
			}
		}
	}

	// 当玩家胜利调用的代码
	private void breakChart() {
		// Reloads the stored chart before comparing against it. The player's clock is whiteTime
		// when the computer moved first, and blackTime otherwise.
		activity.readChart();
		int recordTime;
		if (ChessActivity.aiFirst) {
			recordTime = whiteTime;
		} else {
			recordTime = blackTime;
		}
		switch (ChessActivity.aiLevel) {
		case 1:
			// The three slots per level stay sorted: a new best pushes first to second and second
			// to third, dropping the old third. The comparison is strict, so tying a stored time
			// does not enter the chart. Only the times and the names of shifted entries are moved
			// here.
			if (recordTime < unchangeTime(ChessActivity.timeEasyFirst)) {
				ChessActivity.ranking = 1;
				activity.showDialog(2);
				ChessActivity.timeEasyThird = ChessActivity.timeEasySecond;
				ChessActivity.nameEasyThird = ChessActivity.nameEasySecond;
				ChessActivity.timeEasySecond = ChessActivity.timeEasyFirst;
				ChessActivity.nameEasySecond = ChessActivity.nameEasyFirst;
				ChessActivity.timeEasyFirst = changeTime(recordTime);
			} else if (recordTime < unchangeTime(ChessActivity.timeEasySecond)) {
				ChessActivity.ranking = 2;
				activity.showDialog(2);
				ChessActivity.timeEasyThird = ChessActivity.timeEasySecond;
				ChessActivity.nameEasyThird = ChessActivity.nameEasySecond;
				ChessActivity.timeEasySecond = changeTime(recordTime);
			} else if (recordTime < unchangeTime(ChessActivity.timeEasyThird)) {
				ChessActivity.ranking = 3;
				activity.showDialog(2);
				ChessActivity.timeEasyThird = changeTime(recordTime);
			}
			break;
		case 2:
			if (recordTime < unchangeTime(ChessActivity.timeMidFirst)) {
				ChessActivity.ranking = 1;
				activity.showDialog(2);
				ChessActivity.timeMidThird = ChessActivity.timeMidSecond;
				ChessActivity.nameMidThird = ChessActivity.nameMidSecond;
				ChessActivity.timeMidSecond = ChessActivity.timeMidFirst;
				ChessActivity.nameMidSecond = ChessActivity.nameMidFirst;
				ChessActivity.timeMidFirst = changeTime(recordTime);
			} else if (recordTime < unchangeTime(ChessActivity.timeMidSecond)) {
				ChessActivity.ranking = 2;
				activity.showDialog(2);
				ChessActivity.timeMidThird = ChessActivity.timeMidSecond;
				ChessActivity.nameMidThird = ChessActivity.nameMidSecond;
				ChessActivity.timeMidSecond = changeTime(recordTime);
			} else if (recordTime < unchangeTime(ChessActivity.timeMidThird)) {
				ChessActivity.ranking = 3;
				activity.showDialog(2);
				ChessActivity.timeMidThird = changeTime(recordTime);
			}
			break;
		case 3:
			if (recordTime < unchangeTime(ChessActivity.timeHardFirst)) {
				ChessActivity.ranking = 1;
				activity.showDialog(2);
				ChessActivity.timeHardThird = ChessActivity.timeHardSecond;
				ChessActivity.nameHardThird = ChessActivity.nameHardSecond;
				ChessActivity.timeHardSecond = ChessActivity.timeHardFirst;
				ChessActivity.nameHardSecond = ChessActivity.nameHardFirst;
				ChessActivity.timeHardFirst = changeTime(recordTime);
			} else if (recordTime < unchangeTime(ChessActivity.timeHardSecond)) {
				activity.showDialog(2);
				ChessActivity.ranking = 2;
				ChessActivity.timeHardThird = ChessActivity.timeHardSecond;
				ChessActivity.nameHardThird = ChessActivity.nameHardSecond;
				ChessActivity.timeHardSecond = changeTime(recordTime);
			} else if (recordTime < unchangeTime(ChessActivity.timeHardThird)) {
				ChessActivity.ranking = 3;
				activity.showDialog(2);
				ChessActivity.timeHardThird = changeTime(recordTime);
			}
			break;
		}
	}

	// 游戏重新开始
	public void restart() {
		// The kernel must be reset before tryAiFirst, or the opening move would land on the old
		// board.
		aiKernle.reset();
		if (ChessActivity.aiFirst) {
			AiKernle.playerColor = AiKernle.C_WHITE;
		} else {
			AiKernle.playerColor = AiKernle.C_BLACK;
		}
		gameOver = false;
		blackTime = 0;
		whiteTime = 0;
		markGX = -1;
		markGY = -1;
		markYX = -1;
		markYY = -1;
		timeThread.record = true;
		// A null srcRect makes onDraw show the full board again.
		srcRect = null;
		isScale = false;
		tryAiFirst();
	}

	/**
	 * 标记落子位置（调用此方法不刷新界面）
	 */
	public static void markChess(int sx, int sy, boolean isGreen) {
		// Arguments come as (row, column) and are stored swapped as (x, y) = (column, row) to
		// match drawing order. Calling with -1, -1 clears a mark.
		if (isGreen) {
			markGX = sy;
			markGY = sx;
		} else {
			markYX = sy;
			markYY = sx;
		}
	}

	private int[] getPos(float x, float y) {
		// The first grid line is margin2 from the screen edge, because the board is drawn at
		// margin and its lines start at margin inside it. For example, with margin2 = 20 and
		// topMargin = 70, a touch at (60, 130) gives row round(40/20) = 2 and column round(40/20)
		// = 2.
		int nX = Math.round((y - margin2 - topMargin) / margin2);
		int nY = Math.round((x - margin2) / margin2);
		return new int[] { nX, nY };
	}

	private int[] getScalePos(float x, float y) {
		int[] pos = new int[2];
		// The zoom corner in cells plus the touch offset measured in enlarged cells gives the
		// board cell. For instance, srcRect.top = 60 with margin2 = 20 gives row 3. Then
		// boardWidth 300 gives a 60-pixel cell, so y = 230 with topMargin 70 gives 2 + 3 = row 5.
		float leftTopY = srcRect.top / margin2, leftTopX = srcRect.left / margin2, tempY, tempX;
		// boardWidth / 5 is integer division.
		tempY = (y - margin2 * 2 - topMargin) / (boardWidth / 5);
		tempX = (x - margin2 * 2) / (boardWidth / 5);
		pos[0] = Math.round(tempY + leftTopY);
		pos[1] = Math.round(tempX + leftTopX);
		return pos;
	}

	// 显示Toast代码
	private void showMessage(String mes, int useImage) {
		// The toast is centred and pushed 120 pixels down.
		Toast toast = Toast.makeText(mySurfaceView.getContext(), mes,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
				120);
		LinearLayout ll = (LinearLayout) toast.getView();
		ImageView iv = new ImageView(mySurfaceView.getContext());
		// useImage 1 shows a smile and any other non-zero value a sad face. With 0 an empty
		// ImageView is still added.
		if (useImage != 0) {
			if (useImage == 1) {
				iv.setImageResource(R.drawable.smile);
			} else {
				iv.setImageResource(R.drawable.sad);
			}
		}
		// Index 0 puts the image before the text inside the toast's layout.
		ll.addView(iv, 0);
		toast.show();
	}

	// 创造出带有走棋标记的棋盘
	private Bitmap makeChessBoard() {
		// A new bitmap is built on every draw, so marks and stones always reflect the current
		// static state.
		Bitmap newb = Bitmap.createBitmap(boardWidth, boardWidth,
				Config.ARGB_8888);
		Canvas cv = new Canvas(newb);
		// 画横线
		for (float i = margin; i <= boardWidth - margin; i += margin2) {
			cv.drawLine(margin, i, boardWidth - margin, i, linePaint);
		}
		// 画竖线
		for (float i = margin; i <= boardWidth - margin; i += margin2) {
			cv.drawLine(i, margin, i, boardWidth - margin, linePaint);
		}
		// chess[i][j] is indexed [row][column], so the column j gives x and the row i gives y.
		for (int j = 0; j < AiKernle.BOUNDARY; j++) {
			for (int i = 0; i < AiKernle.BOUNDARY; i++) {
				if (AiKernle.chess[i][j] == AiKernle.C_BLACK) {
					cv.drawBitmap(black, j * margin2, i * margin2, paint);
				} else if (AiKernle.chess[i][j] == AiKernle.C_WHITE) {
					cv.drawBitmap(white, j * margin2, i * margin2, paint);
				}
			}
		}
		if (markGX != -1 && markGY != -1) {
			cv.drawRect(markGX * margin2, markGY * margin2, markGX * margin2
					+ margin2, markGY * margin2 + margin2, markGPaint);
		}
		if (markYX != -1 && markYY != -1) {
			cv.drawRect(markYX * margin2, markYY * margin2, markYX * margin2
					+ margin2, markYY * margin2 + margin2, markYPaint);
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		return newb;

	}

	private void getSrcRect(int x, int y) {
		// The tapped cell gets the yellow mark before zooming, so the player sees where the zoom
		// is centred.
		markChess(x, y, false);
		// The corner sits two cells up and left of the tap and is clamped to 0 to 10. For example,
		// a tap at row 1, column 12 gives a corner at row 0, column 10.
		int tempX = x - 2, tempY = y - 2;
		if (tempX < 0) {
			tempX = 0;
		} else if (tempX > 10) {
			tempX = 10;
		}
		if (tempY < 0) {
			tempY = 0;
		} else if (tempY > 10) {
			tempY = 10;
		}
		// The cast applies only to margin2, giving whole-pixel steps. The rectangle is a third of
		// the board wide, with its left taken from the column and its top from the row.
		srcRect = new Rect((int) margin2 * tempY, (int) margin2 * tempX,
				(int) margin2 * tempY + boardWidth / 3, (int) margin2 * tempX
						+ boardWidth / 3);
	}

	/**
	 * srcRect must be non-null on entry. Zooming in steps from the full board toward srcRect, and
	 * zooming out steps from srcRect toward the full board, with one redraw per step.
	 */
	private void scaleFlash() {
		Rect tempRect = srcRect;
		// Step sizes use integer division, so the last frame can fall short. For example, left 100
		// gives steps of 33 and ends at 99, and the final assignment below snaps to the exact
		// rectangle.
		int perLeft = srcRect.left / FRAME;
		int perTop = srcRect.top / FRAME;
		int perRight = (boardWidth - srcRect.right) / FRAME;
		int perBottom = (boardWidth - srcRect.bottom) / FRAME;
		int left, top, right, bottom;
		if (!isScale) {
			left = 0;
			top = 0;
			right = boardWidth;
			bottom = boardWidth;
		} else {
			left = tempRect.left;
			top = tempRect.top;
			right = tempRect.right;
			bottom = tempRect.bottom;
		}
		// mark is cleared while the frames are drawn here directly and set again afterwards.
		mySurfaceView.thread.mark = false;
		for (int i = 0; i < FRAME; i++) {

			if (!isScale) {
				left += perLeft;
				top += perTop;
				right -= perRight;
				bottom -= perBottom;
			} else {
				left -= perLeft;
				top -= perTop;
				right += perRight;
				bottom += perBottom;
			}
			srcRect = new Rect(left, top, right, bottom);
			mySurfaceView.updateCanvas(mySurfaceView.canvas);
		}
		mySurfaceView.thread.mark = true;
		// After zooming out, srcRect becomes null so the full board is drawn. After zooming in,
		// the target rectangle is kept.
		if (isScale) {
			tempRect = null;
		}
		srcRect = tempRect;
		isScale = !isScale;
	}
}
