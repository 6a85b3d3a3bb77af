package org.pelvidex.ascore2.features.score

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.engine.core.score.Part
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.core.score.stave
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.MetaType
import com.pelvidex.kscore.engine.types.PageSize
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf

/** One credit of a new score (title, composer...). */
data class MetaSection(val text: String = "")

/** The credits of a new score by type; a type never set is empty. */
data class MetaData(private val sections: Map<MetaType, MetaSection> = mapOf()) {
    fun getSection(metaType: MetaType): MetaSection = sections[metaType] ?: MetaSection()

    fun setSection(metaType: MetaType, text: String) = MetaData(sections + (metaType to MetaSection(text)))
}

/** Everything the new-score wizard asks for; the defaults are what a quick score gets. */
data class NewScoreDescriptor(
    val meta: MetaData = MetaData(),
    val keySignature: Int = 0,
    val timeSignature: TimeSignature = TimeSignature.common(),
    val tempo: Tempo = Tempo(crotchet(), 120),
    val upbeatEnabled: Boolean = false,
    val upBeat: TimeSignature = TimeSignature(1, 4),
    val pageSize: PageSize = PageSize.A4,
    val numBars: Int = 32,
    val instruments: List<Instrument> = listOf(defaultInstrument())
)

/**
 * The score the descriptor describes: a part for each instrument with a stave for each of its
 * clefs, numBars empty bars, the key and time signatures and the tempo at bar 1, the credits, and
 * an upbeat as a hidden time signature on the first bar. The page size is not the score's: it
 * has no such setting.
 */
fun NewScoreDescriptor.createScore(): Score {
    val parts = instruments.map { instrument ->
        Part(instrument.clefs.map { stave(it, numBars, timeSignature) }, EventMap().putEvent(eZero(), instrument.toEvent()))
    }
    val credits = MetaType.values().mapNotNull { type ->
        meta.getSection(type).text.takeIf { it.isNotBlank() }?.let { Event(type.toEventType(), paramMapOf(EventParam.TEXT to it)) to eZero() }
    }
    val events = listOf(
        Event(EventType.KEY_SIGNATURE, paramMapOf(EventParam.SHARPS to keySignature)) to ez(1),
        Event(EventType.TEMPO, paramMapOf(EventParam.DURATION to tempo.duration, EventParam.BPM to tempo.bpm)) to ez(1)
    ) + credits + listOfNotNull(
        upBeat.toEvent().let { Event(EventType.HIDDEN_TIME_SIGNATURE, it.params) }.takeIf { upbeatEnabled } ?.let { it to ez(1) }
    )
    val empty = Score(parts, EventMap().putEvent(ez(1), timeSignature.toEvent()))
    return events.fold(empty) { score, (event, address) -> score.addEvent(event, address) ?: score }
}
