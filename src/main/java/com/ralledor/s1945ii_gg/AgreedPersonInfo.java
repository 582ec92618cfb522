package com.ralledor.s1945ii_gg;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

/**
 * Asks the player to agree to the collection and use of personal information: agreeing goes on
 * to the next step, disagreeing opens AgreedPersonInfoSub, and closing the dialog refuses.
 */
public class AgreedPersonInfo {
	/**
	 * agreed is false only when the dialog is closed. The first button gives (true, true) and the
	 * second gives (true, false).
	 */
	public interface AgreedCallback {
		void callbackAgreed(boolean agreed, boolean suboption);
	}

	public static void openAgreedDialog(Activity activity, final AgreedCallback callback) {
		show(activity, R.layout.agreed_person, R.string.agreeperon_title, R.string.agreeperon_cotent,
				R.string.agreeperon_confirm, R.string.agreeperon_confirm2,
				() -> callback.callbackAgreed(true, true),
				() -> callback.callbackAgreed(true, false),
				() -> callback.callbackAgreed(false, false));
	}

	/**
	 * The agreement dialog that the four Agreed* classes share: a title, a text, and two buttons;
	 * closing it with back counts as refusing.
	 */
	static Dialog show(Activity activity, int layout, int title, int content, int confirm, int confirm2,
					   final Runnable onConfirm, final Runnable onConfirm2, final Runnable onRefuse) {
		final Dialog dialog = new Dialog(activity);
		// This must come before setContentView, because Android throws when a window feature is
		// requested after content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every layout passed in must hold agreeText, agreeText2, agreeLayout and agreeLayout2, or
		// the lookups below return null and setText throws.
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(R.id.agreeText)).setText(title);
		((TextView) dialog.findViewById(R.id.agreeText2)).setText(content);
		TextView confirmButton = dialog.findViewById(R.id.agreeLayout);
		confirmButton.setText(confirm);
		confirmButton.setOnClickListener(v -> {
			// Dismiss rather than cancel, so pressing a button never also runs onRefuse through
			// the cancel listener.
			dialog.dismiss();
			onConfirm.run();
		});
		TextView confirmButton2 = dialog.findViewById(R.id.agreeLayout2);
		confirmButton2.setText(confirm2);
		confirmButton2.setOnClickListener(v -> {
			dialog.dismiss();
			onConfirm2.run();
		});
		// Only a cancel (the back key) reaches here; the buttons' dismiss does not.
		dialog.setOnCancelListener(d -> onRefuse.run());
		dialog.show();
		return dialog;
	}
}
