package com.ralledor.s1945ii_gg;

import android.app.Activity;

/**
 * Asks the player to accept the terms of use: agreeing goes on to the game, disagreeing opens
 * AgreedUseInfoSub, and closing the dialog refuses.
 */
public class AgreedUseInfo {
	/**
	 * Same mapping as AgreedPersonInfo: only closing the dialog reports agreed as false.
	 */
	public interface AgreedCallback {
		void callbackAgreed(boolean agreed, boolean suboption);
	}

	public static void openAgreedDialog(Activity activity, final AgreedCallback callback) {
		// agreed_use must hold the same four view ids that show looks up.
		AgreedPersonInfo.show(activity, R.layout.agreed_use, R.string.agree_title, R.string.agree_cotent,
				R.string.agree_confirm, R.string.agree_confirm2,
				() -> callback.callbackAgreed(true, true),
				() -> callback.callbackAgreed(true, false),
				() -> callback.callbackAgreed(false, false));
	}
}
