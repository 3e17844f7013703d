/*
 * Fades a logo in and out on a white screen, one alpha step per onDraw call, then starts the
 * background sound if enabled and switches the app to the menu.
 */
package com.galrofen.gobang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LogoView {
	MySurfaceView mySurfaceView;
	Paint paint = new Paint();
	Bitmap logo;
	int alpha = 0;
	boolean alphaFlag = true;
	public LogoView(MySurfaceView mySurfaceView) {
		this.mySurfaceView = mySurfaceView;
		initBitmap();
	}
	public void initBitmap(){
		logo = BitmapFactory.decodeResource(mySurfaceView.getResources(),
				R.drawable.logo);
	}
	public void onDraw(Canvas canvas){
		canvas.drawColor(Color.WHITE);
		paint.setAlpha(alpha);
		canvas.drawBitmap(logo, 55*ChessActivity.perWidth, 175*ChessActivity.perHeight, paint);
		// Alpha climbs 0, 25, …, 250. At 250 the fade reverses after a one-second pause, which
		// happens before this frame is posted because updateCanvas posts only after onDraw
		// returns.
		if(alpha>=250){
			alphaFlag = false;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(alphaFlag){
			alpha+=25;
		}else{
			alpha-=25;
			// The fade-out runs 225 down to 0, so reaching 0 ends the logo screen.
			if(alpha<=0){
				if (ChessActivity.isSound) {
					MySurfaceView.activity.gamesound.start();
				}
				MySurfaceView.status = MySurfaceView.MENU;
			}
		}
	}
}
