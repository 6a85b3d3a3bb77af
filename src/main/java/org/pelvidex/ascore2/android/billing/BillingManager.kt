// Stand-in for the in-app billing service (Google Play Billing), which can't be had here: it
// offers the donation products but finds no store, so nothing is ever bought.
package org.pelvidex.ascore2.android.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.ProductDetails

class BillingManager(context: Context) {
    /** The donation products, each without details: no store answered for them. */
    val productDetails: Map<String, ProductDetails?> =
        listOf("donate_small", "donate_medium", "donate_large").associateWith { null }

    /** Nothing is bought without a store, so onPurchased is never called. */
    fun purchase(productId: String, activity: Activity, onPurchased: () -> Unit) {}
}
