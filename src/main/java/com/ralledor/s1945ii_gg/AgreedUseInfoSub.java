package com.ralledor.s1945ii_gg;

import android.app.Activity;

/** Asks again after the player disagreed to AgreedUseInfo: agree, or refuse and quit. */
public class AgreedUseInfoSub {
	/**
	 * agreed is true only for the first button; the other two outcomes give false.
	 */
	public interface AgreedCallback {
		void callbackAgreed(boolean agreed);
	}

	public static void openAgreedDialog(Activity activity, final AgreedCallback callback) {
		// Same layout and buttons as AgreedUseInfo, with the second text.
		AgreedPersonInfo.show(activity, R.layout.agreed_use, R.string.agree_title, R.string.agree_cotent2,
				R.string.agree_confirm, R.string.agree_confirm2,
				() -> callback.callbackAgreed(true),
				() -> callback.callbackAgreed(false),
				() -> callback.callbackAgreed(false));
	}
}
