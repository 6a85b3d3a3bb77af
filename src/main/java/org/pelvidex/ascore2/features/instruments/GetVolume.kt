/*
 * Declares a query for one part's volume, given its part number.
 */
package org.pelvidex.ascore2.features.instruments

interface GetVolume {
    operator fun invoke(part:Int): Int
}
