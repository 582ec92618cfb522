// Stand-in for Google Play Billing: a store with nothing for sale and nothing owned. Only a test's
// own call (putProduct, putPurchase, setNextPurchaseResult, clearStore) puts products, owned
// purchases or the outcome of the next purchase into it; without one, the buyer pays nothing and
// a purchase ends as cancelled. Results arrive on the main looper, as the real ones do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String PRODUCT_DETAILS = "fff";
    }

    private static final Map<String, String> forSale = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static int nextResponseCode = BillingResponseCode.USER_CANCELED;
    private static int nextPurchaseState;
    private static int tokens;

    public static void putProduct(String productId, String formattedPrice) {
        forSale.put(productId, formattedPrice);
    }

    public static void putPurchase(String productId, int purchaseState) {
        owned.add(new Purchase(productId, purchaseState, "token" + ++tokens));
    }

    public static void setNextPurchaseResult(int responseCode, int purchaseState) {
        nextResponseCode = responseCode;
        nextPurchaseState = purchaseState;
    }

    public static void clearStore() {
        forSale.clear();
        owned.clear();
        nextResponseCode = BillingResponseCode.USER_CANCELED;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Builds with no context, listener or enablePendingPurchases call, while the library's
         * build() throws IllegalArgumentException without them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Response code " + code);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static Purchase findOwned(String purchaseToken) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(purchaseToken)) return p;
        }
        return null;
    }

    /**
     * Always succeeds with OK on the next looper turn, while the library reports an error when it
     * cannot connect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Fixed answer: OK only for product details and FEATURE_NOT_SUPPORTED otherwise, whatever the
     * device supports.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(FeatureType.PRODUCT_DETAILS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (Map.Entry<String, String> product : forSale.entrySet()) {
            for (QueryProductDetailsParams.Product asked : params.products) {
                if (asked.productId.equals(product.getKey())) {
                    details.add(new ProductDetails(product.getKey(), product.getValue()));
                }
            }
        }
        post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /**
     * Ignores the product type asked for and returns all owned purchases, while the library
     * returns only those of that type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    /**
     * Ignores activity and shows no screen. The outcome is whatever setNextPurchaseResult last
     * set, or cancelled if nothing was set since the previous purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (!forSale.containsKey(productId)) return result(BillingResponseCode.ITEM_UNAVAILABLE);
        int code = nextResponseCode;
        List<Purchase> purchases = null;
        if (code == BillingResponseCode.OK) {
            putPurchase(productId, nextPurchaseState);
            purchases = new ArrayList<>(owned.subList(owned.size() - 1, owned.size()));
        }
        nextResponseCode = BillingResponseCode.USER_CANCELED;
        List<Purchase> updated = purchases;
        post(() -> listener.onPurchasesUpdated(result(code), updated));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = findOwned(params.purchaseToken);
        if (purchase != null) purchase.acknowledged = true;
        post(() -> responseListener.onAcknowledgePurchaseResponse(
                result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = findOwned(params.purchaseToken);
        owned.remove(purchase);
        post(() -> responseListener.onConsumeResponse(
                result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }
}
