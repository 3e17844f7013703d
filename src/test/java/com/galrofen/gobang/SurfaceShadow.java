package com.galrofen.gobang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.concurrent.locks.ReentrantLock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-side stand-in for the device's surface: Robolectric never creates one, and its holder's
 * lockCanvas gives null. This holder draws into a screen-sized Bitmap, one locker at a time, and
 * fires its callbacks' surfaceCreated and surfaceDestroyed as a device does when the view is shown
 * and hidden.
 */
@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView {
	private final BitmapHolder holder = new BitmapHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class BitmapHolder extends FakeSurfaceHolder {
		public Bitmap bitmap;
		private final ReentrantLock lock = new ReentrantLock();

		@Override
		public Canvas lockCanvas(Rect dirty) {
			lock.lock();
			if (bitmap == null)
				bitmap = Bitmap.createBitmap(ChessActivity.screenWidth, ChessActivity.screenHeight, Bitmap.Config.ARGB_8888);
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			lock.unlock();
		}

		public void create() {
			for (SurfaceHolder.Callback callback : getCallbacks())
				callback.surfaceCreated(this);
		}

		public void destroy() {
			for (SurfaceHolder.Callback callback : getCallbacks())
				callback.surfaceDestroyed(this);
		}
	}
}
