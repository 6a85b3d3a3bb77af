/*
 * Declares the operation that sets or clears one lyric verse at the marker.
 */
package org.pelvidex.ascore2.features.insert

interface InsertLyricAtMarker {
    operator fun invoke(text: String, number:Int, moveMarker:Boolean = false)
}
