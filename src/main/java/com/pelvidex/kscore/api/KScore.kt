package com.pelvidex.kscore.api

import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.layout.Layout
import com.pelvidex.kscore.engine.core.layout.keyAccidental
import com.pelvidex.kscore.engine.core.representation.REHEARSAL_MARK_SIZE
import com.pelvidex.kscore.engine.core.representation.TEXT_SIZE
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.core.score.inRange
import com.pelvidex.kscore.engine.core.score.updateBar
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.duration.dZero
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Left
import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.subAdderFor
import com.pelvidex.kscore.engine.eventadder.util.tidy
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.pitch.Harmony
import com.pelvidex.kscore.engine.pitch.KeySignature
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.GraceInputMode
import com.pelvidex.kscore.engine.types.GraceType
import com.pelvidex.kscore.engine.types.MetaType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.kscore.option.getOption as scoreOption
import com.pelvidex.kscore.select.AreaToShow
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.apache.commons.math3.fraction.Fraction

/**
 * The score being edited and everything the editor does to it. Each edit gives a new Score
 * through the sub-adders; one that fails leaves the score and the undo history as they were.
 * Around the score it keeps the input marker (the item the next note is written at), the range
 * selection, the selected item, the clipboard and the playback settings.
 */
class KScore {
    var score: Score? = null
        private set

    private val undoStack = ArrayDeque<Score>()
    private val redoStack = ArrayDeque<Score>()
    private var batchStart: Score? = null

    private var marker: EventAddress? = null
    private var selectionStart: EventAddress? = null
    private var selectionEnd: EventAddress? = null
    private var area: AreaToShow? = null
    private var clipboard: List<Pair<Event, List<Event>>> = listOf()

    private val scoreFlow = MutableStateFlow<Score?>(null)
    private val representationFlow = MutableStateFlow(0)
    private val selectionFlow = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)
    private val errorFlow = MutableSharedFlow<Failure>(0, 8, BufferOverflow.DROP_OLDEST)

    /** The width of a page in layout units: the wider, the smaller the notes. */
    var pageWidth = 2000
        private set

    var isLoop = false
    /** Playback swings quavers: the score's OPTION_SHUFFLE_RHYTHM, so it is saved with the score. */
    var isShuffleRhythm: Boolean
        get() = getOption<Boolean?>(EventParam.OPTION_SHUFFLE_RHYTHM) == true
        set(value) {
            setOption(EventParam.OPTION_SHUFFLE_RHYTHM, value)
        }
    var isHarmonyPlayback = false
    var harmonyPlaybackInstrument: Instrument? = null
        private set

    val currentFilename: String
        get() = score?.getEvent(EventType.FILENAME, eZero())?.getParam(EventParam.TEXT) ?: ""

    val startSelect: EventAddress? get() = selectionStart

    val endSelect: EventAddress? get() = selectionEnd

    @get:JvmName("selectedAreaValue")
    val selectedArea: AreaToShow? get() = area

    fun getSelectedArea(): AreaToShow = area ?: throw IllegalStateException("Nothing is selected")

    fun scoreUpdate(): Flow<*> = scoreFlow

    fun representationUpdate(): Flow<*> = representationFlow

    fun selectionUpdate(): Flow<Unit> = selectionFlow

    /** Emits why each refused edit was refused. */
    fun errorUpdate(): Flow<Failure> = errorFlow

    /** Starts on a new score: no history, the marker on its first item, nothing selected. */
    fun setScore(score: Score, progress: (String, String, Float) -> Boolean) {
        undoStack.clear()
        redoStack.clear()
        this.score = score
        marker = positions(firstStave()).firstOrNull()
        clearSelection()
        changed()
        progress(score.title ?: "", currentFilename, 1f)
    }

    // ---------------------------------------------------------------- edits and their history

    /** Makes f's score the current one, as one step to undo; false where f gives none. */
    private fun edit(f: (Score) -> Score?): Boolean {
        val old = score ?: return false
        val new = f(old) ?: return false
        if (new == old) return true
        if (batchStart == null) {
            undoStack.addLast(old)
            redoStack.clear()
        }
        score = new
        changed()
        return true
    }

    private fun changed() {
        scoreFlow.value = score
        representationFlow.value++
    }

    private fun ASResult<Failure, Score>.score(): Score? =
        rightOrNull() ?: null.also { (this as? Left<Failure>)?.let { errorFlow.tryEmit(it.l) } }

    /** Runs the actions as one step to undo. */
    fun batch(vararg actions: () -> Unit) {
        val start = score
        val outer = batchStart == null
        if (outer) batchStart = start
        try {
            actions.forEach { it() }
        } finally {
            if (outer) {
                batchStart = null
                if (start != null && score != start) {
                    undoStack.addLast(start)
                    redoStack.clear()
                }
            }
        }
    }

    fun undo() {
        undoStack.removeLastOrNull()?.let { previous ->
            score?.let { redoStack.addLast(it) }
            score = previous
            changed()
        }
    }

    fun redo() {
        redoStack.removeLastOrNull()?.let { next ->
            score?.let { undoStack.addLast(it) }
            score = next
            changed()
        }
    }

    // ---------------------------------------------------------------- events

    fun addEvent(eventType: EventType, eventAddress: EventAddress, params: Map<EventParam, Any?>) = edit { score ->
        subAdderFor(eventType).let { (adder, destination) ->
            adder.addEvent(score, destination, eventType, params, eventAddress).score()
        }
    }

    fun addEventAtMarker(eventType: EventType, params: Map<EventParam, Any?>) =
        marker?.let { addEvent(eventType, it, params) } ?: false

    /**
     * A line (slur, hairpin...) at the address: where a line of the type on its stave is still open
     * (a start with no END after it) before the address, that line ends there, kept as its two
     * ends; else a line starts there.
     */
    fun addLineEvent(eventType: EventType, eventAddress: EventAddress, params: Map<EventParam, Any?>) = edit { score ->
        val (adder, destination) = subAdderFor(eventType)
        val stave = if (eventType == EventType.PEDAL) StaveId(eventAddress.staveId.main, score.numStaves(eventAddress.staveId.main))
            else eventAddress.staveId
        val lines = score.getEvents(eventType).orEmpty().entries.filter { it.key.eventAddress.staveId == stave }
        val order = compareBy<EventAddress>({ it.barNum }, { it.offset })
        val open = lines.lastOrNull { (key, event) ->
            !event.isTrue(EventParam.END) && order.compare(key.eventAddress, eventAddress) < 0 &&
                    lines.none { it.key > key && it.key.eventAddress.upDown == key.eventAddress.upDown && it.value.isTrue(EventParam.END) }
        }
        (if (open == null) adder.addEvent(score, destination, eventType, params, eventAddress)
        else adder.addEventRange(score, destination, eventType, open.value.params - EventParam.END, open.key.eventAddress,
            eventAddress.copy(upDown = open.key.eventAddress.upDown))).score()
    }

    fun deleteEvent(eventType: EventType, eventAddress: EventAddress) = edit { score ->
        subAdderFor(eventType).let { (adder, destination) ->
            adder.deleteEvent(score, destination, eventType, paramMapOf(), eventAddress).score()
        }
    }

    fun <T> setParam(eventType: EventType, param: EventParam, value: T, eventAddress: EventAddress) = edit { score ->
        subAdderFor(eventType).let { (adder, destination) ->
            adder.setParam(score, destination, eventType, param, value, eventAddress).score()
        }
    }

    fun getEvent(eventType: EventType, eventAddress: EventAddress): Event? = score?.getEvent(eventType, eventAddress)

    /** The events of the type between the addresses, on the stave of start where it names one. */
    fun getEvents(eventType: EventType, start: EventAddress, end: EventAddress): Map<EventMapKey, Event> =
        score?.getEvents(eventType)?.filterKeys {
            (start.staveId.main == 0 || it.eventAddress.staveId == start.staveId) && inRange(it.eventAddress, start, end)
        } ?: mapOf()

    /** Moves the selected item by (x, y) from where it is drawn: param says which of its points. */
    fun moveSelectedArea(x: Int, y: Int, param: EventParam) {
        area?.let { selected ->
            selected.eventAddress?.let { setParam(selected.event.eventType, param, com.pelvidex.kscore.engine.core.area.Coord(x, y), it) }
        }
    }

    // ---------------------------------------------------------------- notes and rests at the marker

    fun getMarker(): EventAddress? = marker

    /** The positions the marker can stand at on the stave and voice: notes, rests and bar splits. */
    private fun positions(voiceAddress: EventAddress?): List<EventAddress> = voiceAddress?.let { at ->
        score?.collateEvents(listOf(EventType.DURATION, EventType.PLACE_HOLDER))?.keys
            ?.filter { (it.eventAddress.voice == at.voice || it.eventType == EventType.PLACE_HOLDER) &&
                    it.eventAddress.staveId == at.staveId && it.eventAddress.graceOffset == null }
            ?.map { it.eventAddress.copy(voice = at.voice, id = 0, upDown = 0, number = 0) }?.distinct()
    } ?: listOf()

    private fun firstStave() = ez(1).copy(staveId = StaveId(1, 1), voice = 1)

    fun moveMarker(left: Boolean) {
        val current = marker ?: return
        val all = positions(current)
        val index = all.indexOf(current)
        all.getOrNull(if (left) index - 1 else index + 1)?.let {
            marker = it
            selectionFlow.tryEmit(Unit)
        }
    }

    /** The marker on the voice, where the voice has an item at its place. */
    private fun markerIn(voice: Int): EventAddress? = marker?.copy(voice = voice)

    /**
     * Writes the note the descriptor gives at the marker and moves the marker after it; with hold
     * it joins the chord at the marker, and a grace note goes before it. Either way the marker's
     * item keeps its place.
     */
    fun addNoteAtMarker(descriptor: NoteInputDescriptor, voice: Int) {
        val at = markerIn(voice) ?: return
        val pitch = pitchOf(descriptor.midiVal, descriptor.accidental ?: if (getKeySignatureAtMarker() < 0) Accidental.FLAT else Accidental.SHARP)
        val duration = dot(descriptor.duration, descriptor.dots)
        val written = edit { score ->
            val chord = score.getEvent(EventType.DURATION, at)
            when {
                descriptor.graceType != GraceType.NONE -> score.writeGrace(at, graceChord(chordEvent(duration), descriptor.graceType), listOf(noteEvent(pitch)))
                descriptor.hold && chord?.subType == DurationType.CHORD -> {
                    val notes = score.notesAt(at)
                    if (notes.any { it.getParam<Pitch>(EventParam.PITCH) == pitch }) score
                    else score.write(at, chord, notes + noteEvent(pitch))
                }
                else -> score.write(at, chordEvent(duration), listOf(noteEvent(pitch)))
            }
        }
        if (written && !descriptor.hold && descriptor.graceType == GraceType.NONE) advance(at, duration)
    }

    /** Writes a rest at the marker and moves the marker after it; in a grace mode, a grace rest of that kind before it. */
    fun addRestAtMarker(duration: Fraction, voice: Int, graceInputMode: GraceInputMode) {
        val at = markerIn(voice) ?: return
        if (graceInputMode != GraceInputMode.NONE) {
            edit { it.writeGrace(at, graceChord(rest(duration), GraceType.valueOf(graceInputMode.name)), listOf()) }
        } else if (edit { it.write(at, rest(duration), listOf()) }) advance(at, duration)
    }

    /** The marker on the first item at or after duration past at. */
    private fun advance(at: EventAddress, duration: Fraction) {
        val target = at.copy(offset = at.offset.add(duration))
        val all = positions(at)
        marker = all.firstOrNull { it.barNum > at.barNum || it.barNum == at.barNum && it.offset >= target.offset } ?: all.lastOrNull()
        selectionFlow.tryEmit(Unit)
    }

    /** Turns the n items before the marker into rests and moves the marker back onto the first. */
    fun deleteAtMarker(n: Int) {
        val at = marker ?: return
        val all = positions(at)
        val index = all.indexOf(at)
        val targets = all.subList(maxOf(0, index - n), maxOf(0, index))
        if (targets.isEmpty()) return
        if (edit { score -> targets.fold(score as Score?) { s, address -> s?.toRest(address) } }) {
            marker = targets.first()
            selectionFlow.tryEmit(Unit)
        }
    }

    /** Splits the item at the marker in two, with a place holder where its second half starts. */
    fun splitBar() {
        val at = marker ?: return
        val all = positions(at)
        val next = all.getOrNull(all.indexOf(at) + 1)?.takeIf { it.barNum == at.barNum }?.offset
            ?: score?.getTimeSignature(at)?.duration ?: return
        addEvent(EventType.PLACE_HOLDER, at.copy(offset = at.offset.add(next.subtract(at.offset).divide(2))), paramMapOf())
    }

    /** Takes away the place holder the marker stands on. */
    fun removeBarSplit() {
        marker?.let { at ->
            if (deleteEvent(EventType.PLACE_HOLDER, at)) moveMarker(true)
        }
    }

    // ---------------------------------------------------------------- range selection

    /** Extends the selection by an item to the left or right of its end; it starts at the marker. */
    fun moveSelection(left: Boolean) {
        val end = selectionEnd ?: marker ?: return
        if (selectionStart == null) selectionStart = end
        val all = positions(end)
        val index = all.indexOf(end)
        selectionEnd = all.getOrNull(if (left) index - 1 else index + 1) ?: end
        selectionFlow.tryEmit(Unit)
    }

    fun clearSelection() {
        selectionStart = null
        selectionEnd = null
        area = null
        selectionFlow.tryEmit(Unit)
    }

    /** The selection's ends, first one first, each on the selection's stave and voice. */
    private fun range(): Pair<EventAddress, EventAddress>? {
        val start = selectionStart ?: return null
        val end = selectionEnd ?: return null
        return if (positions(start).indexOf(end) < positions(start).indexOf(start)) end to start else start to end
    }

    private fun itemsInSelection(voice: Int? = null): List<EventAddress> = range()?.let { (start, end) ->
        positions(if (voice == null) start else start.copy(voice = voice)).filter {
            inRange(it, start, end) && score?.getEvent(EventType.DURATION, it) != null
        }
    } ?: listOf()

    /** Copies the notes, chords and rests of the selection. */
    fun copy() {
        val at = score ?: return
        clipboard = itemsInSelection().mapNotNull { address ->
            at.getEvent(EventType.DURATION, address)?.let { it to at.notesAt(address) }
        }
    }

    fun cut() = batch({ copy() }, { deleteRange() })

    /** Writes what was copied from the marker on, bar after bar. */
    fun paste() {
        val start = marker ?: return
        if (clipboard.isEmpty()) return
        var at = start
        edit { score ->
            clipboard.fold(score as Score?) { current, (chord, notes) ->
                val duration = chord.getParam<Fraction>(EventParam.DURATION) ?: dZero()
                val written = current?.write(at, chord, notes)
                val barLength = written?.getTimeSignature(at)?.duration ?: return@edit null
                at = at.copy(offset = at.offset.add(duration))
                if (at.offset >= barLength) at = at.copy(barNum = at.barNum + 1, offset = dZero())
                if (at.barNum > written.numBars) return@edit written
                written
            }
        }
    }

    /** Empties the selection: its notes and chords become rests, and its other items go. */
    fun deleteRange() {
        val (start, end) = range() ?: return
        edit { score ->
            val items = score.events.keys.filter {
                it.eventAddress.staveId == start.staveId && inRange(it.eventAddress, start, end)
            }
            val rests = items.filter { it.eventType == EventType.DURATION }.fold(score as Score?) { s, key -> s?.toRest(key.eventAddress) }
            items.filter { it.eventType !in setOf(EventType.DURATION, EventType.NOTE, EventType.CLEF) }
                .fold(rests) { s, key ->
                    s?.let {
                        subAdderFor(key.eventType).let { (adder, destination) ->
                            adder.deleteEvent(it, destination, key.eventType, paramMapOf(), key.eventAddress).score() ?: it
                        }
                    }
                }
        }
    }

    /** Deletes the selected item. */
    fun deleteSelectedEvent() {
        area?.let { selected ->
            selected.eventAddress?.let { if (deleteEvent(selected.event.eventType, it)) area = null }
        }
    }

    /** Turns the note or rest the last tap hit, with its chord, into a rest, as deleteAtMarker does. */
    fun deleteTapped() {
        val hit = tapped.firstOrNull()?.takeIf { it.event.eventType == EventType.NOTE || it.event.eventType == EventType.DURATION }
        val at = hit?.eventAddress?.let { positionAt(it) } ?: return
        edit { it.toRest(at) }
    }

    /** Ties each selected chord of the voice to the next. */
    fun addTieAtSelected(voice: Int) {
        val chords = itemsInSelection(voice).filter { score?.getEvent(EventType.DURATION, it)?.subType == DurationType.CHORD }
        if (chords.size < 2) return
        edit { score ->
            chords.dropLast(1).fold(score as Score?) { s, address ->
                s?.let { subAdderFor(EventType.TIE).first.addEvent(it, subAdderFor(EventType.TIE).second, EventType.TIE, paramMapOf(), address).score() }
            }
        }
    }

    /** Sets the stems of the voice's selected chords up or down, or back to their own way with null. */
    fun setStemAtSelected(up: Boolean?, voice: Int) {
        val chords = itemsInSelection(voice)
        batch(*chords.map { { setParam(EventType.DURATION, EventParam.IS_UPSTEM, up, it); Unit } }.toTypedArray())
    }

    fun <T> setParamAtSelection(eventType: EventType, param: EventParam, value: T) {
        val (start, end) = range() ?: return
        edit { score ->
            subAdderFor(eventType).let { (adder, destination) ->
                adder.setParamRange(score, destination, eventType, param, value, start, end).score()
            }
        }
    }

    /** Moves the selected notes (or the chord at the marker) by semitones, spelled with the accidental. */
    fun shiftSelected(amount: Int, accidental: Accidental?) {
        val items = itemsInSelection().ifEmpty { listOfNotNull(marker) }
        edit { score ->
            items.fold(score as Score?) { s, address ->
                s?.getEvent(EventType.DURATION, address)?.let { chord ->
                    s.write(address, chord, s.notesAt(address).map { note ->
                        note.getParam<Pitch>(EventParam.PITCH)?.let {
                            note.addParam(EventParam.PITCH, pitchOf(it.midiVal + amount, accidental ?: it.accidental))
                        } ?: note
                    })
                } ?: s
            }
        }
    }

    // ---------------------------------------------------------------- score settings

    /** The option the score holds, else its default; with no score, null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getOption(param: EventParam): T = score?.let { scoreOption<T>(param, it) } as T

    /** Sets an option: a param of the OPTION event on stave 1.1. */
    fun <T> setOption(param: EventParam, value: T) {
        val address = eZero().copy(staveId = StaveId(1, 1))
        addEvent(EventType.OPTION, address, (getEvent(EventType.OPTION, address)?.params ?: paramMapOf()) + (param to value))
    }

    /** Widens the page by amount (narrows it for less than 0), within 500 to 10000. */
    fun adjustPageWidth(amount: Int) {
        pageWidth = (pageWidth + amount).coerceIn(500, 10000)
        representationFlow.value++
    }

    fun setSelectedPart(part: Int) {
        score?.let {
            score = it.copy(selected = part)
            changed()
        }
    }

    fun getDefaultTextSize(eventType: EventType): Int = when (eventType) {
        EventType.TITLE, EventType.SUBTITLE, EventType.COMPOSER, EventType.LYRICIST -> MetaType.valueOf(eventType.name).textSize()
        EventType.REHEARSAL_MARK -> REHEARSAL_MARK_SIZE
        else -> TEXT_SIZE
    }

    /** Sharps (or, below 0, flats) of the key at the marker. */
    fun getKeySignatureAtMarker(): Int = keySignatureAt(marker?.barNum ?: 1)

    private fun keySignatureAt(bar: Int): Int {
        return score?.getEvents(EventType.KEY_SIGNATURE)?.filterKeys { it.eventAddress.barNum <= bar }
            ?.values?.lastOrNull()?.getInt(EventParam.SHARPS) ?: 0
    }

    fun getHarmoniesForKey(): List<Harmony> = KeySignature(getKeySignatureAtMarker()).harmonies()

    // ---------------------------------------------------------------- parts and playback

    private fun partAddress(part: Int) = eZero().copy(staveId = StaveId(part, 0))

    private fun instrumentOf(part: Int): Instrument =
        getEvent(EventType.PART, partAddress(part))?.takeIf { it.params.containsKey(EventParam.NAME) }?.toInstrument()
            ?: defaultInstrument()

    val instrumentsInScore: List<Instrument> get() = (1..(score?.numParts ?: 0)).map { instrumentOf(it) }

    fun getInstrumentAtMarker(): Instrument = instrumentOf(marker?.staveId?.main ?: 1)

    /** The selected PART event's address (a part's name or an instrument change), else the selected part's. */
    private fun selectedPartEvent(): EventAddress? = area?.takeIf { it.event.eventType == EventType.PART }?.eventAddress
        ?: (area?.eventAddress ?: selectionStart)?.staveId?.main?.takeIf { it > 0 }?.let { partAddress(it) }

    /** The selected part's instrument, or the selected change's: its clefs the part's where it sets none. */
    fun getInstrumentAtSelection(): Instrument? = selectedPartEvent()?.let { address ->
        val first = instrumentOf(address.staveId.main)
        getEvent(EventType.PART, address)?.takeIf { address.barNum > 0 }
            ?.let { change -> change.toInstrument().let { if (EventParam.CLEF in change.params) it else it.copy(clefs = first.clefs) } } ?: first
    }

    /** Puts the instrument on the selected part, with a stave for each of its clefs, or on the selected change. */
    fun setInstrumentAtSelection(instrument: Instrument) {
        val address = selectedPartEvent() ?: return
        addEvent(EventType.PART, address, (getEvent(EventType.PART, address)?.params ?: paramMapOf()) + instrument.toEvent().params)
    }

    fun getVolume(part: Int): Int = getEvent(EventType.PART, partAddress(part))?.getInt(EventParam.VOLUME, 100) ?: 100

    fun setVolume(part: Int, volume: Int) = setPartParam(part, EventParam.VOLUME, volume)

    fun isMute(part: Int): Boolean = getEvent(EventType.PART, partAddress(part))?.isTrue(EventParam.MUTE) ?: false

    fun setMute(part: Int, mute: Boolean) = setPartParam(part, EventParam.MUTE, mute)

    fun isSolo(part: Int): Boolean = getEvent(EventType.PART, partAddress(part))?.isTrue(EventParam.SOLO) ?: false

    fun setSolo(part: Int, solo: Boolean) = setPartParam(part, EventParam.SOLO, solo)

    /** Sets a param of the part's PART event, adding one where the part has none yet. */
    private fun <T> setPartParam(part: Int, param: EventParam, value: T) = batch(
        { if (getEvent(EventType.PART, partAddress(part)) == null) addEvent(EventType.PART, partAddress(part), paramMapOf()) },
        { setParam(EventType.PART, param, value, partAddress(part)) }
    )

    fun setHarmonyPlaybackInstrument(instrument: Instrument) {
        harmonyPlaybackInstrument = instrument
    }

    // ---------------------------------------------------------------- the player

    /** The app's one player: the single Koin holds. */
    private val soundManager: SoundManager by lazy { org.koin.core.context.GlobalContext.get().get() }

    /**
     * Plays the score from its start, with the mixer's settings, or on from where it was paused.
     * Chord symbols play on the harmony instrument, the piano where none is set.
     */
    fun play() {
        if (soundManager.playState.value == com.pelvidex.kscore.sound.PlayState.PAUSED) soundManager.resume()
        else score?.let {
            soundManager.play(it, isShuffleRhythm, if (isHarmonyPlayback) harmonyPlaybackInstrument ?: defaultInstrument() else null) { isLoop }
        }
    }

    fun pause() = soundManager.pause()

    fun stop() = soundManager.stop()

    fun getPlayState(): kotlinx.coroutines.flow.StateFlow<com.pelvidex.kscore.sound.PlayState> = soundManager.playState

    /** The item of the score playing, null when none is. */
    fun getPlaybackMarker(): kotlinx.coroutines.flow.StateFlow<EventAddress?> = soundManager.playbackMarker

    // ================================================================ layout and drawing
    // The score laid out in pages, drawing them, and what a tap on them finds.

    /** Makes the drawables the pages are drawn with: the platform's. With none there are no pages. */
    var drawableFactory: DrawableFactory? = null

    private var laidOut: Layout? = null
    private var drawArgs: Array<out Any?> = arrayOf()

    /** What the last tap hit, the selected item first; cycleArea brings the next one to the front. */
    private var tapped: List<AreaToShow> = listOf()

    /** The score laid out, again (when asked for) after the score, the page width, the segment width or the factory changes. */
    private fun layout(): Layout? {
        val current = score ?: return null
        val factory = drawableFactory ?: return null
        return laidOut?.takeIf { it.score === current && it.pageWidth == pageWidth && it.segmentWidth == segmentWidth && it.factory === factory }
            ?: Layout(current, factory, pageWidth, segmentWidth).also { laidOut = it }
    }

    val pageHeight: Int get() = Layout.pageHeight(pageWidth)

    val numPages: Int get() = layout()?.pages?.size ?: 0

    /** Keeps what the platform draws with (on Android the DrawScope) for drawPage, and hands it to the factory. */
    fun prepareDraw(vararg args: Any?) {
        drawArgs = args
        drawableFactory?.prepareDraw(*args)
    }

    /** Draws the page (the first is 1) with the marker, the selection and the playback marker on it. */
    fun drawPage(page: Int, playbackMarker: EventAddress?) {
        layout()?.drawPage(page, marker, range(), area, playbackMarker, *drawArgs)
    }

    fun getEventAddress(location: Location): EventAddress? = layout()?.getEventAddress(location)

    fun getLocation(eventAddress: EventAddress, event: Event? = null): Location? = layout()?.getLocation(eventAddress, event)

    /**
     * A tap: selects the item tapped; on a note or rest, or on a stave, puts the marker there (at
     * or before the place tapped, in the marker's voice) and drops the selected item. Either way
     * the range selection goes.
     */
    fun setMarker(location: Location) {
        val layout = layout() ?: return
        tapped = layout.itemsAt(location)
        val first = tapped.firstOrNull()
        if (first != null && first.event.eventType != EventType.NOTE && first.event.eventType != EventType.DURATION) {
            area = first
        } else {
            (first?.eventAddress ?: layout.getEventAddress(location))?.let { positionAt(it) }?.let { marker = it }
            area = null
        }
        selectionStart = null
        selectionEnd = null
        selectionFlow.tryEmit(Unit)
    }

    /** Selects from the selection's start (else the marker) to the item at or before the place tapped on its stave. */
    fun setEndSelection(location: Location) {
        val start = selectionStart ?: marker ?: return
        val end = getEventAddress(location)?.takeIf { it.staveId == start.staveId }?.let { positionAt(it.copy(voice = start.voice)) }
            ?: return
        selectionStart = start
        selectionEnd = end
        selectionFlow.tryEmit(Unit)
    }

    /** Selects the note drawn at the location, to be moved; false where there is none. */
    fun selectNote(location: Location): Boolean {
        area = layout()?.itemsAt(location)?.firstOrNull { it.event.eventType == EventType.NOTE } ?: return false
        selectionFlow.tryEmit(Unit)
        return true
    }

    /** Moves the selected note by steps of the stave (down below 0), spelt as the key there has its letter. */
    fun stepSelectedNote(steps: Int) {
        val address = area?.takeIf { it.event.eventType == EventType.NOTE }?.eventAddress ?: return
        val pitch = getEvent(EventType.NOTE, address)?.getParam<Pitch>(EventParam.PITCH) ?: return
        val letter = pitch.noteLetter.increment(steps)
        val octave = pitch.octave + Math.floorDiv(pitch.noteLetter.ordinal + steps, 7)
        setParam(EventType.NOTE, EventParam.PITCH, Pitch(letter, keyAccidental(keySignatureAt(address.barNum), letter), octave), address)
    }

    /** Selects the next of the items the last tap hit. */
    fun cycleArea() {
        if (tapped.size < 2) return
        tapped = tapped.drop(1) + tapped.first()
        area = tapped.first()
        selectionFlow.tryEmit(Unit)
    }

    /** The marker's place at or before the address, on its stave, in its voice (else the marker's). */
    private fun positionAt(at: EventAddress): EventAddress? {
        val all = positions(at.copy(voice = at.voice.takeIf { it > 0 } ?: marker?.voice ?: 1))
        return all.lastOrNull { it.barNum < at.barNum || it.barNum == at.barNum && it.offset <= at.offset } ?: all.firstOrNull()
    }

    // ================================================================ page use cases
    // Set by the segment-width panel (features.page).

    /** The width asked for the segments (the note spacing), which the layout spaces them by; null for its own spacing. */
    var segmentWidth: Int? = null
        set(value) {
            field = value
            representationFlow.value++
        }
}

// ---------------------------------------------------------------- writing into a voice

private fun chordEvent(duration: Fraction) =
    Event(EventType.DURATION, paramMapOf(EventParam.DURATION to duration, EventParam.TYPE to DurationType.CHORD))

/** The chord or rest of a grace note, keeping its kind. */
private fun graceChord(chord: Event, graceType: GraceType) = chord.addParam(EventParam.GRACE_TYPE, graceType)

private fun noteEvent(pitch: Pitch) = Event(EventType.NOTE, paramMapOf(EventParam.PITCH to pitch))

private val sharpNames = listOf(
    NoteLetter.C to Accidental.NATURAL, NoteLetter.C to Accidental.SHARP, NoteLetter.D to Accidental.NATURAL,
    NoteLetter.D to Accidental.SHARP, NoteLetter.E to Accidental.NATURAL, NoteLetter.F to Accidental.NATURAL,
    NoteLetter.F to Accidental.SHARP, NoteLetter.G to Accidental.NATURAL, NoteLetter.G to Accidental.SHARP,
    NoteLetter.A to Accidental.NATURAL, NoteLetter.A to Accidental.SHARP, NoteLetter.B to Accidental.NATURAL
)

private val flatNames = listOf(
    NoteLetter.C to Accidental.NATURAL, NoteLetter.D to Accidental.FLAT, NoteLetter.D to Accidental.NATURAL,
    NoteLetter.E to Accidental.FLAT, NoteLetter.E to Accidental.NATURAL, NoteLetter.F to Accidental.NATURAL,
    NoteLetter.G to Accidental.FLAT, NoteLetter.G to Accidental.NATURAL, NoteLetter.A to Accidental.FLAT,
    NoteLetter.A to Accidental.NATURAL, NoteLetter.B to Accidental.FLAT, NoteLetter.B to Accidental.NATURAL
)

/** The MIDI pitch spelled with flats where accidental is a flat, else with sharps. */
internal fun pitchOf(midiVal: Int, accidental: Accidental): Pitch {
    val names = if (accidental == Accidental.FLAT || accidental == Accidental.DOUBLE_FLAT) flatNames else sharpNames
    val (letter, sign) = names[Math.floorMod(midiVal, 12)]
    return Pitch(letter, sign, Math.floorDiv(midiVal, 12) - 1)
}

private fun Score.notesAt(address: EventAddress): List<Event> =
    events.filterKeys { it.eventType == EventType.NOTE && it.eventAddress.copy(id = 0) == address.copy(id = 0) }.values.toList()

/**
 * The score with the chord (or rest) and its notes written at the address in its voice: what it
 * covers goes, an earlier item running into it is cut short, and the voice is tidied to fill its
 * bar. A voice one past the bar's last is added.
 */
private fun Score.write(address: EventAddress, chord: Event, notes: List<Event>): Score? {
    val duration = chord.getParam<Fraction>(EventParam.DURATION) ?: return null
    val start = address.offset
    val end = start.add(duration)
    val timeSignature = getTimeSignature(address) ?: return null
    return updateBar(address) { bar ->
        val index = maxOf(address.voice, 1) - 1
        val voices = if (index == bar.voiceMaps.size) bar.voiceMaps + VoiceMap(timeSignature) else bar.voiceMaps
        val voice = voices.getOrNull(index) ?: return@updateBar null
        val kept = voice.eventMap.events.filterKeys {
            it.eventAddress.graceOffset != null || it.eventAddress.offset < start || it.eventAddress.offset >= end
        }.mapValues { (key, event) ->
            val length = event.getParam<Fraction>(EventParam.DURATION)
            if (key.eventType == EventType.DURATION && key.eventAddress.offset < start && length != null &&
                key.eventAddress.offset.add(length) > start) event.addParam(EventParam.DURATION, start.subtract(key.eventAddress.offset))
            else event
        }
        var map = EventMap(kept.toPersistentMap()).putEvent(ez(0, start), chord)
        notes.forEachIndexed { id, note -> map = map.putEvent(ez(0, start).copy(id = id), note) }
        val tidied = VoiceMap(timeSignature, map).tidy().rightOrNull() ?: return@updateBar null
        bar.copy(voiceMaps = voices.toMutableList().also { it[index] = tidied })
    }
}

/** A grace chord (or rest) with its notes before the item at the address, after any it has already. */
private fun Score.writeGrace(address: EventAddress, chord: Event, notes: List<Event>): Score? {
    val graces = events.keys.count {
        it.eventType == EventType.DURATION && it.eventAddress.graceOffset != null &&
                it.eventAddress.copy(graceOffset = null) == address
    }
    val at = address.copy(graceOffset = Fraction(graces, 16))
    return updateBar(address) { bar ->
        val index = maxOf(address.voice, 1) - 1
        bar.voiceMaps.getOrNull(index)?.let { voice ->
            val local = ez(0, address.offset).copy(graceOffset = at.graceOffset)
            var map = voice.eventMap.putEvent(local, chord)
            notes.forEachIndexed { id, note -> map = map.putEvent(local.copy(id = id), note) }
            bar.copy(voiceMaps = bar.voiceMaps.toMutableList().also { it[index] = voice.copy(eventMap = map) })
        }
    }
}

/** The item at the address made a rest of its length. */
private fun Score.toRest(address: EventAddress): Score? =
    getEvent(EventType.DURATION, address)?.getParam<Fraction>(EventParam.DURATION)?.let { write(address, rest(it), listOf()) }
