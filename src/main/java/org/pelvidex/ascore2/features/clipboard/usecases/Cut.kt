/*
 * Declares a no-argument action that cuts the current selection out.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

interface Cut {
    operator fun invoke()
}
