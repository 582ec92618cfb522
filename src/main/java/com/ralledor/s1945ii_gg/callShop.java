package com.ralledor.s1945ii_gg;

import android.content.Intent;
import android.net.Uri;

/** The store page of an app. */
public class callShop {
	public static Intent shopProductGoogle(String pkg) {
		// This opens the Play Store app; startActivity throws ActivityNotFoundException when
		// nothing handles market: links.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
	}
}
