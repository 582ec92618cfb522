package com.ralledor.s1945ii_gg;

import android.app.Activity;

/** Asks again after the player disagreed to AgreedPersonInfo: agree, or refuse and quit. */
public class AgreedPersonInfoSub {
	/**
	 * agreed is true only for the first button; the second button and closing the dialog both
	 * report false.
	 */
	public interface AgreedCallback {
		void callbackAgreed(boolean agreed);
	}

	public static void openAgreedDialog(Activity activity, final AgreedCallback callback) {
		// Same layout and buttons as AgreedPersonInfo; only the text differs.
		AgreedPersonInfo.show(activity, R.layout.agreed_person, R.string.agreeperon_title, R.string.agreeperon_cotent2,
				R.string.agreeperon_confirm, R.string.agreeperon_confirm2,
				() -> callback.callbackAgreed(true),
				() -> callback.callbackAgreed(false),
				() -> callback.callbackAgreed(false));
	}
}
