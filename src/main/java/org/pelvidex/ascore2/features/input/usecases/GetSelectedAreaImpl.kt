/*
 * Each call queries KScore.getSelectedArea again, because nothing is cached in this class.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.select.AreaToShow

class GetSelectedAreaImpl(private val kScore: KScore) : GetSelectedArea {
    override fun invoke(): AreaToShow = kScore.getSelectedArea()
}
