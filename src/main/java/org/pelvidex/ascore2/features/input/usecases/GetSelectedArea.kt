/*
 * Contract returning an AreaToShow for the selected area, called via invoke.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.select.AreaToShow

interface GetSelectedArea {
    operator fun invoke(): AreaToShow
}
