/*
 * Shows a donation dialog that lists one-time purchase options from a billing manager, then
 * switches to a thank-you message. A single remembered boolean picks which of the two columns
 * DialogTheme renders. The purchase callback sets that boolean, and the thank-you button hands
 * control back to the caller through dismiss.
 */
package org.pelvidex.ui.donate.compose

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.core.context.GlobalContext
import org.pelvidex.ascore2.android.billing.BillingManager
import org.pelvidex.ui.LocalActivity
import org.pelvidex.ui.R
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.LabelText

@Composable
fun Donate(
    dismiss: () -> Unit
) {
    // Resolved from the Koin root scope only once, because remember keeps the same instance across
    // recompositions instead of looking it up on every redraw.
    val billingManager = remember {
        GlobalContext.get().scopeRegistry.rootScope.get<BillingManager>()
    }

    // This may be null, and purchase needs an Activity, so rows are only drawn when one is
    // available.
    val activity = LocalActivity.current

    var sayThankYou by remember {
        mutableStateOf(false)
    }

    DialogTheme { modifier ->
        if (!sayThankYou) {

            Column(modifier = modifier.padding(10.dp)) {
                LabelText(stringResource(R.string.donate))
                Gap(0.5f)
                Text(
                    fontSize = 16.sp,
                    text = stringResource(R.string.donate_text)
                )
                Gap(0.5f)
                // Each entry pairs a product id with its details. Only the three known ids get a
                // label and a formatted price. An unknown id, null details or no one-time offer
                // leaves the price empty. For example, "donate_small" with null details gives a
                // price of "", so the check below skips its row.
                billingManager.productDetails.forEach { (id, details) ->
                    val (label, price) = when (id) {
                        "donate_small" -> stringResource(R.string.crisps) to (details?.oneTimePurchaseOfferDetails?.formattedPrice
                            ?: "")
                        "donate_medium" -> stringResource(R.string.beer) to (details?.oneTimePurchaseOfferDetails?.formattedPrice
                            ?: "")
                        "donate_large" -> stringResource(R.string.curry) to (details?.oneTimePurchaseOfferDetails?.formattedPrice
                            ?: "")
                        else -> "" to ""
                    }

                    if (activity != null && price.isNotEmpty()) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable(onClick = {
                                    billingManager.purchase(id, activity) {
                                        // Setting this state makes the dialog recompose into the
                                        // thank-you branch whenever the billing manager invokes
                                        // the callback.
                                        sayThankYou = true
                                    }
                                }),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(text = label, fontSize = 18.sp)
                            Text(text = price, fontSize = 18.sp)
                        }
                        Gap(0.5f)
                    }
                }

            }
        } else {
            Column(modifier) {
                Text(fontSize = 16.sp, text = stringResource(R.string.thank_you))
                Gap(0.5f)
                // This button is the only place the dialog calls dismiss.
                Button(onClick = { dismiss() }) {
                    Text(stringResource(R.string.ok))
                }
            }
        }
    }
}
