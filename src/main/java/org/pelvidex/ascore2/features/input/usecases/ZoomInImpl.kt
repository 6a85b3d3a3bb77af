/*
 * Passes -100 to adjustPageWidth, the opposite of ZoomOutImpl's +100.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore

class ZoomInImpl(private val kScore: KScore) : ZoomIn {
    override fun invoke() {
        kScore.adjustPageWidth(-100)
    }
}
