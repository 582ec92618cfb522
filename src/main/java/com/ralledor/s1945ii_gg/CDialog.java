/*
 * A single, shared, non-cancelable transparent dialog holding a spinner, which is shown and hidden
 * through static calls. It is created lazily and dropped on hide.
 */
package com.ralledor.s1945ii_gg;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class CDialog {
	private static Dialog m_loadingDialog = null;

	public static void showLoading(Context context) {
		// The dialog is reused while it exists, so a second show call does not stack another one.
		if (m_loadingDialog == null) {
			m_loadingDialog = new Dialog(context, R.style.TransDialog);
			ProgressBar progress = new ProgressBar(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			m_loadingDialog.addContentView(progress, params);
			m_loadingDialog.setCancelable(false);
		}
		m_loadingDialog.show();
	}

	public static void hideLoading() {
		if (m_loadingDialog != null) {
			try {
				if (m_loadingDialog.isShowing())
					m_loadingDialog.dismiss();
			} catch (Exception e) {
			} finally {
				// The reference is cleared even when dismiss throws, so the next show builds a
				// fresh dialog on the new context.
				m_loadingDialog = null;
			}
		}
	}
}
