/*
 * Entry activity of a Gobang game. On create it measures the screen into scale factors against a
 * 320x480 layout, loads the saved options into static fields and shows a MySurfaceView starting at
 * LOGO. The static fields are shared state that the views read and change directly. saveOption
 * writes them back to the "option" preference file and saveChart writes them to the "chart" file,
 * both with commit. readChart fills the chart, and the name dialog updates the slot picked by
 * aiLevel and ranking; onCreateDialog builds the dialogs for a chart entry, leaving a game,
 * options that force a restart and turning on board zoom.
 */
package com.galrofen.gobang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.EditText;

/**
 * 程序入口：读取屏幕尺寸、设置和排行榜，创建对话框，显示MySurfaceView
 */
public class ChessActivity extends Activity {
	/**
	 * Static, so every view reads and changes the same values without holding the activity;
	 * ranking is read only by setChartName, which pairs it with aiLevel to pick a chart slot.
	 */
	static int screenWidth, screenHeight, screenType, aiLevel, ranking;
	/**
	 * Pixels per layout unit: multiply a 320x480 coordinate by these to get screen pixels.
	 */
	static float perWidth, perHeight;
	static boolean isSound, isGameSound, needScale, isForbid, isPtoP, aiFirst;
	// 排行榜：各难度前三名的用时（"分:秒"）和姓名
	static String timeEasyFirst, timeEasySecond, timeEasyThird, timeMidFirst,
			timeMidSecond, timeMidThird, timeHardFirst, timeHardSecond,
			timeHardThird;
	static String nameEasyFirst, nameEasySecond, nameEasyThird, nameMidFirst,
			nameMidSecond, nameMidThird, nameHardFirst, nameHardSecond,
			nameHardThird;
	MediaPlayer gamesound;
	GameView gameView;
	OptionView optionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 屏幕尺寸，以320x480为基准的缩放比例
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Float division keeps the fraction: a 480x800 screen gives perWidth 1.5 and perHeight
		// about 1.667.
		perWidth = screenWidth / 320f;
		perHeight = screenHeight / 480f;
		// Only widths 480 and 240 are told apart: 480x854 gives 3, any other 480-wide screen gives
		// 2, width 240 gives 4, and every other width gives 1.
		if (screenWidth == 480) {
			screenType = screenHeight == 854 ? 3 : 2;
		} else if (screenWidth == 240) {
			screenType = 4;
		} else {
			screenType = 1;
		}
		// 读取设置
		SharedPreferences sp = getSharedPreferences("option", MODE_PRIVATE);
		isSound = sp.getBoolean("isSound", true);
		isGameSound = sp.getBoolean("isGameSound", true);
		needScale = sp.getBoolean("needScale", false);
		isForbid = sp.getBoolean("isForbid", false);
		isPtoP = sp.getBoolean("isPtoP", false);
		aiFirst = sp.getBoolean("aiFirst", false);
		// These defaults apply until saveOption has first run: background and game sound on, level
		// 1, and every other switch off.
		aiLevel = sp.getInt("aiLevel", 1);
		// The player is prepared from the raw resource and set to loop, but onCreate does not
		// start it.
		gamesound = MediaPlayer.create(this, R.raw.gamesound);
		gamesound.setLooping(true);
		setContentView(new MySurfaceView(this, this, MySurfaceView.LOGO));
	}

	/**
	 * Keys and defaults must match those read in onCreate, or a saved value is not found at the
	 * next launch; commit writes synchronously before returning.
	 */
	public void saveOption() {
		getSharedPreferences("option", MODE_PRIVATE).edit()
				.putBoolean("isSound", isSound)
				.putBoolean("isGameSound", isGameSound)
				.putBoolean("needScale", needScale)
				.putBoolean("isForbid", isForbid)
				.putBoolean("isPtoP", isPtoP)
				.putBoolean("aiFirst", aiFirst)
				.putInt("aiLevel", aiLevel).commit();
	}

	// 读取排行榜，空位的用时为"59:59"
	public void readChart() {
		// A slot missing from storage reads as "59:59" with the name "无", so all eighteen fields
		// hold a value even on the first run.
		SharedPreferences sp = getSharedPreferences("chart", MODE_PRIVATE);
		timeEasyFirst = sp.getString("timeEasyFirst", "59:59");
		timeEasySecond = sp.getString("timeEasySecond", "59:59");
		timeEasyThird = sp.getString("timeEasyThird", "59:59");
		timeMidFirst = sp.getString("timeMidFirst", "59:59");
		timeMidSecond = sp.getString("timeMidSecond", "59:59");
		timeMidThird = sp.getString("timeMidThird", "59:59");
		timeHardFirst = sp.getString("timeHardFirst", "59:59");
		timeHardSecond = sp.getString("timeHardSecond", "59:59");
		timeHardThird = sp.getString("timeHardThird", "59:59");
		nameEasyFirst = sp.getString("nameEasyFirst", "无");
		nameEasySecond = sp.getString("nameEasySecond", "无");
		nameEasyThird = sp.getString("nameEasyThird", "无");
		nameMidFirst = sp.getString("nameMidFirst", "无");
		nameMidSecond = sp.getString("nameMidSecond", "无");
		nameMidThird = sp.getString("nameMidThird", "无");
		nameHardFirst = sp.getString("nameHardFirst", "无");
		nameHardSecond = sp.getString("nameHardSecond", "无");
		nameHardThird = sp.getString("nameHardThird", "无");
	}

	/**
	 * Writes all eighteen chart strings in one commit; setChartName calls it after each name
	 * change, so the chart survives a restart.
	 */
	private void saveChart() {
		getSharedPreferences("chart", MODE_PRIVATE).edit()
				.putString("timeEasyFirst", timeEasyFirst)
				.putString("timeEasySecond", timeEasySecond)
				.putString("timeEasyThird", timeEasyThird)
				.putString("timeMidFirst", timeMidFirst)
				.putString("timeMidSecond", timeMidSecond)
				.putString("timeMidThird", timeMidThird)
				.putString("timeHardFirst", timeHardFirst)
				.putString("timeHardSecond", timeHardSecond)
				.putString("timeHardThird", timeHardThird)
				.putString("nameEasyFirst", nameEasyFirst)
				.putString("nameEasySecond", nameEasySecond)
				.putString("nameEasyThird", nameEasyThird)
				.putString("nameMidFirst", nameMidFirst)
				.putString("nameMidSecond", nameMidSecond)
				.putString("nameMidThird", nameMidThird)
				.putString("nameHardFirst", nameHardFirst)
				.putString("nameHardSecond", nameHardSecond)
				.putString("nameHardThird", nameHardThird).commit();
	}

	// 把排行榜上第ranking名的姓名设为name
	private void setChartName(String name) {
		// Level and place are combined into one key, with the level as tens and the place as
		// units: aiLevel 2 with ranking 3 gives 23, the middle level's third name. Any other pair
		// matches no case, so the chart is saved unchanged.
		switch (aiLevel * 10 + ranking) {
		case 11: nameEasyFirst = name; break;
		case 12: nameEasySecond = name; break;
		case 13: nameEasyThird = name; break;
		case 21: nameMidFirst = name; break;
		case 22: nameMidSecond = name; break;
		case 23: nameMidThird = name; break;
		case 31: nameHardFirst = name; break;
		case 32: nameHardSecond = name; break;
		case 33: nameHardThird = name; break;
		}
		saveChart();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 2:// 进入排行榜，输入姓名
			builder.setTitle("恭喜进入排行榜，请输入姓名")
					.setView(getLayoutInflater().inflate(R.layout.alert_dialog_text_entry, null))
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The text field is looked up in the layout this dialog inflated, at
							// the moment OK is pressed; an empty entry is stored as an empty name.
							EditText edit = ((Dialog) dialog).findViewById(R.id.name_edit);
							setChartName(edit.getText().toString());
						}
					});
			break;
		case 3:// 退出本局
			// Cancel is given a null listener, so it only closes the dialog and the game goes on.
			builder.setMessage("确定退出本局游戏吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MySurfaceView.status = MySurfaceView.MENU;
						}
					}).setNegativeButton("取消", null);
			break;
		case 4:// 修改需要重新开始游戏的设置
			builder.setMessage("修改此设置需要重新开始游戏，确定吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Setting needRestart here ties the restart to OK, so Cancel leaves
							// the unfinished game and the current setting as they were.
							OptionView.gameOver = true;
							GameView.needRestart = true;
							// 再次执行被点击的设置，此时不再需要确认
							MyTextButton[] buttons = { optionView.forbidButton, optionView.modeButton,
									optionView.aiFirstButton, optionView.aiLevelButton };
							// clickOption 1 to 4 follows the array order: forbid, mode, computer
							// first, level. The action is passed the surface view through
							// gameView, so optionView and gameView must both be set when OK is
							// pressed.
							buttons[OptionView.clickOption - 1].action.buttonAction(gameView.mySurfaceView);
						}
					}).setNegativeButton("取消", null);
			break;
		case 5:// 开启棋盘放大
			builder.setMessage("棋盘放大未开启，是否开启？")
					.setPositiveButton("开启", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The switch is saved at once, because the static field alone is
							// reloaded from the preferences at the next launch.
							needScale = true;
							saveOption();
						}
					}).setNegativeButton("取消", null);
			break;
		default:
			return null;
		}
		return builder.create();
	}
}
