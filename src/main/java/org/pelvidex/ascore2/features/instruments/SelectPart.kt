/*
 * Declares an action that makes the given part number the selected part.
 */
package org.pelvidex.ascore2.features.instruments

interface SelectPart {
    operator fun invoke(part: Int)
}
