package com.pelvidex.kscore.api

import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.sound.Cue
import com.pelvidex.kscore.sound.PERCUSSION_CHANNEL
import com.pelvidex.kscore.sound.NoteEvent
import com.pelvidex.kscore.sound.PlayState
import com.pelvidex.kscore.sound.ProgramEvent
import com.pelvidex.kscore.sound.VELOCITY
import com.pelvidex.kscore.sound.cues
import com.pelvidex.kscore.sound.performance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SamplerManager

private const val AUDITION_CHANNEL = 15
private const val AUDITION_MILLIS = 500L

/**
 * Plays a score on the live synthesizer, in real time, and the single notes being entered. It
 * says whether it plays, and which item of the score is playing.
 */
class SoundManager : KoinComponent {
    private val sampler: SamplerManager by inject()
    private val instrumentGetter: InstrumentGetter by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val state = MutableStateFlow(PlayState.STOPPED)
    private val marker = MutableStateFlow<EventAddress?>(null)
    val playState: StateFlow<PlayState> get() = state
    val playbackMarker: StateFlow<EventAddress?> get() = marker

    private var job: Job? = null
    private var cues: List<Cue> = listOf()
    private var loop: () -> Boolean = { false }

    /** The cue to play next: where a pause left off. */
    @Volatile
    private var next = 0

    /** Plays the score from its start; again and again while loop says so. */
    fun play(score: ScoreQuery, shuffle: Boolean, harmonyInstrument: Instrument?, loop: () -> Boolean) {
        stop()
        cues = score.performance(instrumentGetter, shuffle, harmonyInstrument).cues()
        this.loop = loop
        resume()
    }

    /** Plays on from where a pause left off. */
    fun resume() {
        if (state.value == PlayState.PLAYING || cues.isEmpty()) return
        state.value = PlayState.PLAYING
        job = scope.launch {
            do {
                // The clock of the performance, set so that the next cue sounds now.
                val start = System.currentTimeMillis() - cues[next].millis
                while (next < cues.size) {
                    val cue = cues[next]
                    delay(cue.millis - (System.currentTimeMillis() - start))
                    cue.events.forEach { sampler.send(it) }
                    cue.eventAddress?.let { marker.value = it }
                    next++
                }
                next = 0
            } while (loop())
            marker.value = null
            state.value = PlayState.STOPPED
        }
    }

    fun pause() {
        if (state.value != PlayState.PLAYING) return
        halt()
        state.value = PlayState.PAUSED
    }

    fun stop() {
        halt()
        next = 0
        marker.value = null
        state.value = PlayState.STOPPED
    }

    private fun halt() {
        job?.let { runBlocking { it.cancelAndJoin() } }
        job = null
        sampler.silence()
    }

    /** Sounds the note (as written for the instrument) for a moment. */
    fun soundNote(instrument: Instrument, midiVal: Int) {
        val sound = instrumentGetter.getInstrument(instrument.name) ?: instrument
        val channel = if (instrument.percussion || sound.bank == 128) PERCUSSION_CHANNEL else AUDITION_CHANNEL
        val pitch = midiVal + instrument.transposition
        scope.launch {
            sampler.send(ProgramEvent(sound, channel))
            sampler.send(NoteEvent(pitch, VELOCITY, channel))
            delay(AUDITION_MILLIS)
            sampler.send(NoteEvent(pitch, 0, channel))
        }
    }
}
