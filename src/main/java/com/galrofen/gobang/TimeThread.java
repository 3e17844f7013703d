/*
 * Every second while flag is true, adds one to GameView's black or white time based on
 * AiKernle.nowColor, skipping the tick while record is false.
 */
package com.galrofen.gobang;

public class TimeThread extends Thread{

	public volatile boolean flag = true;
	public volatile boolean record = true;
	GameView gameView;
	
	public TimeThread(GameView gameView){
		this.gameView = gameView;
	}
	public void run(){
		while(flag){
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(record){
				if(AiKernle.nowColor == AiKernle.C_BLACK)
					GameView.blackTime++;
				else if(AiKernle.nowColor == AiKernle.C_WHITE)
					GameView.whiteTime++;
			}
			
		}
	}
}
