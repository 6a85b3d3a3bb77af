/*
 * Passes +100 to adjustPageWidth, the reverse of ZoomInImpl's -100.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore

class ZoomOutImpl(private val kScore: KScore) : ZoomOut {
    override fun invoke() {
        kScore.adjustPageWidth(100)
    }
}
