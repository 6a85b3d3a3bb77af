/*
 * Declares the operation that gives the key signature at the marker as an Int.
 */
package org.pelvidex.ascore2.features.insert

interface GetKeySignatureAtMarker {
    operator fun invoke(): Int
}
