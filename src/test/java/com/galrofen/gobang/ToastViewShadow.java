package com.galrofen.gobang;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test-side stand-in for the toast view: Robolectric's Toast.getView() is null, while a device
 * gives apps that target below 30 the framework's own text toast layout, which GameView.showMessage
 * adds its image to.
 */
@Implements(Toast.class)
public class ToastViewShadow extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		toast.setView(ToastPresenter.getTextToastView(context, text));
		return toast;
	}
}
