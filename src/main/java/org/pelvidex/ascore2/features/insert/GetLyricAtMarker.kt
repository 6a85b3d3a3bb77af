/*
 * Declares the operation that reads the text of one lyric verse at the marker.
 */
package org.pelvidex.ascore2.features.insert

interface GetLyricAtMarker {
    operator fun invoke(number: Int): String?
}
