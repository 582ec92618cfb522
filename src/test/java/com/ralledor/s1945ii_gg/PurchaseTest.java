/*
 * Tests purchases against the BillingClient stub. stock() resets its static store before each test
 * so that products and owned purchases don't carry over. buy sets the next purchase's outcome,
 * asks for the item and runs the looper. Results come from native lines and UtilActivity's pending
 * item.
 */
package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ralledor.utils.UtilActivity;

import org.junit.Before;
import org.junit.Test;

public class PurchaseTest extends GameTest {
	private static final int OK = BillingClient.BillingResponseCode.OK;
	private static final int PURCHASED = Purchase.PurchaseState.PURCHASED;

	@Before
	public void stock() {
		BillingClient.clearStore();
		BillingClient.putProduct("s55r", "$5.50");
		BillingClient.putProduct("ticket", "$1.00");
		BillingClient.putProduct("s22r", "$2.20");
	}

	private static void init() {
		Strikers1945ii.JniPurchaseInit();
		idle();
	}

	private static void buy(String id, int responseCode, int purchaseState) {
		BillingClient.setNextPurchaseResult(responseCode, purchaseState);
		Strikers1945ii.JniPurchase(id);
		idle();
	}

	@Test
	public void initReportsPricesInStoreOrderAndHandlesOwnedPurchases() {
		BillingClient.putPurchase("s22r", PURCHASED);
		init();
		// Prices follow the stub's store order, joined by |. ticket is for sale yet absent.
		assertTrue(natives(), natives().contains("nativePurchasePrice(\"s55r|s22r\", \"$5.50|$2.20\")"));
		assertNative("nativePurchase(\"s22r\")");
		// The owned s22r was reported by the first init only.
		init();
		assertFalse(natives(), natives().contains("nativePurchase"));
	}

	@Test
	public void theStoresAnswerDecidesThePurchase() {
		init();
		buy("s55r", OK, PURCHASED);
		assertNative("nativePurchase(\"s55r\")");
		assertEquals("", UtilActivity.getLostPurchasedPendingItem());

		buy("s55r", BillingClient.BillingResponseCode.USER_CANCELED, 0);
		// A cancel arrives as error 0, while code 6 is passed on unchanged.
		assertNative("nativePurchaseError(0)");
		buy("s22r", 6, 0);
		assertNative("nativePurchaseError(6)");

		buy("s22r", OK, Purchase.PurchaseState.PENDING);
		// A pending purchase is kept as the lost pending item, and while it is kept, the ticket
		// purchase below reports nothing.
		assertEquals("s22r", UtilActivity.getLostPurchasedPendingItem());
		buy("ticket", OK, PURCHASED);
		assertFalse(natives(), natives().contains("nativePurchase"));
		assertEquals("s22r", UtilActivity.getLostPurchasedPendingItem());

		BillingClient.setNextPurchaseResult(OK, PURCHASED);
		Strikers1945ii.JniPurchaseAgain();
		idle();
		assertNative("nativePurchase(\"s22r\")");
		assertEquals("", UtilActivity.getLostPurchasedPendingItem());
	}

	@Test
	public void aSavedPendingItemIsLookedUpAndConsumed() {
		init();
		// s110r is owned but not for sale, and is reported only once it is the saved purchased
		// item.
		BillingClient.putPurchase("s110r", PURCHASED);
		Strikers1945ii.JniSavePurchasedItemCheck();
		idle();
		assertFalse(natives(), natives().contains("nativePurchase("));

		activity.setSavePurchasedItem("s110r");
		Strikers1945ii.JniSavePurchasedItemCheck();
		idle();
		assertNative("nativePurchase(\"s110r\")");
		assertEquals("", UtilActivity.getLostPurchasedPendingItem());
	}
}
