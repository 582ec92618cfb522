/*
 * Walks the agreement dialogs that JniAgreeInfo opens. click checks the latest dialog's title,
 * presses one of its layouts, checks that dialog closed and runs the looper so the next dialog is
 * up. agreeLayout2 leads to a further dialog before agreeing.
 */
package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AgreedTest extends GameTest {
	/** Checks the open dialog's title and clicks one of its two buttons. */
	private static void click(int title, int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView titleView = dialog.findViewById(R.id.agreeText);
		assertEquals(dialog.getContext().getString(title), titleView.getText().toString());
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		idle();
	}

	@Test
	public void agreeingOutrightOnBothCallsNativeAgreedOnce() {
		Strikers1945ii.JniAgreeInfo();
		idle();
		click(R.string.agreeperon_title, R.id.agreeLayout);
		click(R.string.agree_title, R.id.agreeLayout);
		// One nativeAgreed() in the output splits it into two pieces, so length - 1 is 1. A second
		// call would make it 2.
		assertEquals(1, natives().split("nativeAgreed\\(\\)").length - 1);
	}

	@Test
	public void theSecondChoiceOpensTheSubDialogs() {
		Strikers1945ii.JniAgreeInfo();
		idle();
		click(R.string.agreeperon_title, R.id.agreeLayout2);
		TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.agreeText2);
		assertEquals(activity.getString(R.string.agreeperon_cotent2), content.getText().toString());
		click(R.string.agreeperon_title, R.id.agreeLayout);
		click(R.string.agree_title, R.id.agreeLayout2);
		click(R.string.agree_title, R.id.agreeLayout);
		assertNative("nativeAgreed()");
	}
}
