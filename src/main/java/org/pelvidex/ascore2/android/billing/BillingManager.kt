// The in-app billing, over Play Billing's BillingClient: it connects to the Play store, reads the
// donation products' details and buys the one chosen. Where the client finds no store, no product
// gets details and nothing is bought.
package org.pelvidex.ascore2.android.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams

private val donations = listOf("donate_small", "donate_medium", "donate_large")

class BillingManager(context: Context) {
    /** The donation products, each with its details once the store has given them. */
    var productDetails: Map<String, ProductDetails?> = donations.associateWith { null }
        private set

    /** Told of the purchase launched last, once the store has acknowledged it. */
    private var onPurchased: (() -> Unit)? = null

    private val client = BillingClient.newBuilder(context)
        .setListener { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases?.forEach(::acknowledge)
        }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) queryProductDetails()
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProductDetails() {
        val products = donations.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP).build()
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetails = donations.associateWith { id -> details.find { it.productId == id } }
            }
        }
    }

    /** Launches the store's purchase of the product; one without details can't be bought. */
    fun purchase(productId: String, activity: Activity, onPurchased: () -> Unit) {
        val details = productDetails[productId] ?: return
        this.onPurchased = onPurchased
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
        ).build()
        client.launchBillingFlow(activity, params)
    }

    private fun acknowledge(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (purchase.isAcknowledged) {
            onPurchased?.invoke()
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) onPurchased?.invoke()
        }
    }
}
