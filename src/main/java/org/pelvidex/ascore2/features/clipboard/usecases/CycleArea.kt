/*
 * Declares a no-argument action that cycles the selected area.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

interface CycleArea {
    operator fun invoke()
}
