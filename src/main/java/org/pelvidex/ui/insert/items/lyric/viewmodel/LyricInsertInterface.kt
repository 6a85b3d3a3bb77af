/*
 * What the lyric panel calls: typing and advancing syllables, choosing the verse and moving the
 * marker, while sideEffects delivers text to the keyboard.
 */
package org.pelvidex.ui.insert.items.lyric.viewmodel

import kotlinx.coroutines.flow.Flow
import org.pelvidex.ui.insert.items.lyric.model.LyricInsertModel
import org.pelvidex.ui.insert.model.InsertInterface

interface LyricInsertInterface : InsertInterface<LyricInsertModel> {
    val sideEffects: Flow<LyricInsertSideEffect>
    fun insertLyric(text: String)
    fun nextSyllable()
    fun setNumber(number: Int)
    fun markerLeft()
    fun markerRight()
}
