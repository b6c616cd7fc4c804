/*
 * Sells the single in-app product "remove_ads" through the Play Billing client and records a
 * finished purchase. PurchaseItem connects, looks the product up and opens the purchase screen.
 * Play then reports the outcome to onPurchasesUpdated, which writes "removed_ads" = true into the
 * preferences that Utils.isInAppPurchased reads and acknowledges the purchase. Failures at any
 * step are only logged, and nothing is returned to the caller.
 */
package com.downloader.allviddnldr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Buys the remove-ads product through Google Play Billing. A completed purchase stores
 * "removed_ads" in "MyPrefsFile", which Utils.isInAppPurchased reads.
 */
public class BillingLibrary implements PurchasesUpdatedListener {
    /**
     * Used both for the product lookup and to pick out matching purchases in onPurchasesUpdated.
     */
    static final String REMOVE_ADS = "remove_ads";
    private final Context context;
    private final BillingClient billingClient;

    public BillingLibrary(Context context) {
        // Kept as the application context, so writing the preferences later never depends on the
        // activity that started the flow.
        this.context = context.getApplicationContext();
        // Registering this object as listener routes every purchase result to onPurchasesUpdated.
        // Play Billing needs pending purchases enabled for one-time products before the client can
        // be built.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /**
     * Opens a new connection on each call and chains three asynchronous steps: setup finished,
     * product details returned, billing flow launched over the given activity.
     */
    public void PurchaseItem(Activity activity) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e("TAG", "Billing unavailable: " + billingResult.getDebugMessage());
                    return;
                }
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(REMOVE_ADS)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()))
                        .build();
                billingClient.queryProductDetailsAsync(params, (result, productDetailsList) -> {
                    // An empty list means Play returned no product under REMOVE_ADS, so the flow
                    // ends here with a log line.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                        Log.e("TAG", "No product: " + result.getDebugMessage());
                        return;
                    }
                    // Only one product was asked for, so the first entry is that product.
                    ProductDetails productDetails = productDetailsList.get(0);
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()))
                            .build();
                    billingClient.launchBillingFlow(activity, flowParams);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("TAG", "Billing service disconnected");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed result, or a null list, leaves the stored flag untouched. For
        // example, USER_CANCELED carrying a purchased remove_ads entry stores nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Entries in any other state, or for other products, are skipped.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(REMOVE_ADS)) {
                SharedPreferences.Editor editor = context.getSharedPreferences(Utils.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean("removed_ads", true);
                editor.apply();
                // The flag is written before the acknowledgement, and the acknowledgement's result
                // is only logged, never used to undo it. Purchases already acknowledged are not
                // sent again.
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> Log.e("TAG", "Acknowledged: " + result.getResponseCode()));
                }
            }
        }
    }
}
