/*
 * Declares a selection move whose direction is picked by the left flag.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

interface MoveSelection {
    operator fun invoke(left: Boolean)
}
