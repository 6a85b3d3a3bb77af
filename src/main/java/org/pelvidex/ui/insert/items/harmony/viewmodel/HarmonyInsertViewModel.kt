/*
 * Works on the marker through the injected use cases. insert builds a HARMONY event from a
 * Harmony's tone, quality and root. When that succeeds, it moves the marker right and refreshes
 * the model. The model keeps the key's common chords, which are worked out again after every
 * marker move, and a recent list that lives only in memory. insertSelected reads its chord from
 * the item params that the panel's spinners set.
 */
package org.pelvidex.ui.insert.items.harmony.viewmodel

import com.pelvidex.kscore.engine.pitch.Harmony
import com.pelvidex.kscore.engine.pitch.harmonyQualities
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.paramMapOf
import org.pelvidex.ascore2.features.harmony.GetHarmoniesForKey
import org.pelvidex.ascore2.features.input.usecases.MoveMarker
import org.pelvidex.ascore2.features.insert.GetMarker
import org.pelvidex.ascore2.features.insert.InsertEventAtMarker
import org.pelvidex.ascore2.features.insert.RemoveBarSplit
import org.pelvidex.ascore2.features.insert.SplitBar
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.harmony.model.HarmonyInsertModel

/** How many recent chords are offered. */
private const val RECENT = 6

/**
 * Puts chord symbols in at the marker, one after another: each chord goes in and the marker moves
 * on. A bar split gives the marker a place in the middle of a long note, for a chord there.
 */
class HarmonyInsertViewModel(
    private val moveMarker: MoveMarker,
    private val getHarmoniesForKey: GetHarmoniesForKey,
    private val insertEventAtMarker: InsertEventAtMarker,
    private val splitBar: SplitBar,
    private val removeBarSplit: RemoveBarSplit,
    private val getMarker: GetMarker
) : InsertViewModel<HarmonyInsertModel, HarmonyInsertInterface>(), HarmonyInsertInterface {

    /**
     * Letters come in NoteLetter order, each as flat, natural and sharp, so there are three
     * pitches per letter; the view indexes this list directly.
     */
    override val notes: List<Pitch> = NoteLetter.entries.flatMap { letter ->
        listOf(Accidental.FLAT, Accidental.NATURAL, Accidental.SHARP).map { Pitch(letter, it) }
    }

    /**
     * The quality names are the keys of harmonyQualities, in that map's own order.
     */
    override val qualities: List<String> = harmonyQualities.keys.toList()

    /**
     * The recent list starts empty every time the panel is reset, because reset runs initState
     * again.
     */
    override suspend fun initState(): Result<HarmonyInsertModel> = ok(HarmonyInsertModel(getHarmoniesForKey(), listOf()))

    override fun insert(harmony: Harmony) {
        // Without a marker the call returns quietly and leaves the model as it is.
        if (getMarker() == null) return
        val event = Event(EventType.HARMONY, paramMapOf(
            EventParam.TONE to harmony.tone, EventParam.QUALITY to harmony.quality, EventParam.ROOT to harmony.root
        ))
        insertEventAtMarker(event).onSuccess {
            moveMarker(false)
            // The new chord goes first, distinct drops its older copy and take keeps at most six:
            // recent [A, B, C] with B inserted becomes [B, A, C].
            update { it.copy(common = getHarmoniesForKey(), recent = (listOf(harmony) + it.recent).distinct().take(RECENT)) }
        }
    }

    override fun insertSelected() {
        val item = insertItem() ?: return
        // A missing TONE stops the insert, a missing QUALITY becomes the empty string, and ROOT
        // may stay null.
        val tone = item.getParam<Pitch>(EventParam.TONE) ?: return
        insert(Harmony(tone, item.getParam<String>(EventParam.QUALITY) ?: "", item.getParam(EventParam.ROOT)))
    }

    override fun markerLeft() = move(true)

    override fun markerRight() = move(false)

    /**
     * The common chords are worked out for the key at the new place, and the recent list is left
     * alone.
     */
    private fun move(left: Boolean) {
        moveMarker(left)
        update { it.copy(common = getHarmoniesForKey()) }
    }

    override fun splitBar() = splitBar.invoke()

    override fun removeBarSplit() = removeBarSplit.invoke()
}
