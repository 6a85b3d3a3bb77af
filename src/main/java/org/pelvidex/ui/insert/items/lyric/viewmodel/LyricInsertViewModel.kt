package org.pelvidex.ui.insert.items.lyric.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import org.pelvidex.ascore2.features.input.usecases.MoveMarker
import org.pelvidex.ascore2.features.insert.GetLyricAtMarker
import org.pelvidex.ascore2.features.insert.GetMarker
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarker
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.lyric.model.LyricInsertModel

/** The most verses a lyric can have. */
private const val MAX_VERSES = 8

/**
 * Types lyrics syllable by syllable at the marker: each edit writes the syllable there, the next
 * syllable writes it and moves on. Whenever the marker or the verse changes, the view gets the
 * lyric found there to edit.
 */
class LyricInsertViewModel(
    private val moveMarker: MoveMarker,
    private val insertLyricAtMarker: InsertLyricAtMarker,
    private val getLyricAtMarker: GetLyricAtMarker,
    private val getMarker: GetMarker
) : InsertViewModel<LyricInsertModel, LyricInsertInterface>(), LyricInsertInterface {

    private var text = ""

    override val sideEffects: Flow<LyricInsertSideEffect> get() = effectFlow.filterIsInstance()

    private val number get() = state.value?.number ?: 1

    override suspend fun initState(): Result<LyricInsertModel> {
        val model = LyricInsertModel(MAX_VERSES, insertItem()?.getParam<Int>(EventParam.NUMBER) ?: 1)
        showLyric(model.number)
        return ok(model)
    }

    private fun showLyric(number: Int) {
        text = getMarker()?.let { getLyricAtMarker(number) } ?: ""
        sendEffect(LyricInsertSideEffect.UpdateText(text))
    }

    override fun insertLyric(text: String) {
        this.text = text
        insertLyricAtMarker(text, number)
    }

    override fun nextSyllable() {
        insertLyricAtMarker(text, number, true)
        showLyric(number)
    }

    override fun setNumber(number: Int) {
        setParam(EventParam.NUMBER, number)
        update { it.copy(number = number) }
        showLyric(number)
    }

    override fun markerLeft() = move(true)

    override fun markerRight() = move(false)

    private fun move(left: Boolean) {
        moveMarker(left)
        showLyric(number)
    }
}
