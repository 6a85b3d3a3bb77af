/*
 * Renders a one-note score to audio bytes through writeAudio and checks the WAV and MP3 outputs.
 * Robolectric supplies the application and its files directory. Each test starts Koin on that
 * application beforehand and stops it afterwards, so writeAudio can resolve what it needs from
 * Koin. Both tests go through write, which varies only the export type.
 */
package org.pelvidex.ascore2.external.export.mp3

import android.app.Application
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.mp3converter.api.ExportType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioWriterTest {
    /** One crotchet at 240 crotchets a minute: a quarter of a second, then half a second to die away. */
    private val score = score { part { stave { bar { voiceMap { note(NoteLetter.A) } } } } }
        .addEvent(Event(EventType.TEMPO, paramMapOf(EventParam.BPM to 240, EventParam.DURATION to crotchet())), ez(1))!!

    @Before
    fun setUp() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Passes a fresh InstrumentGetter and the application's files directory. The test reads only
     * the returned bytes.
     */
    private fun write(exportType: ExportType) =
        writeAudio(score, InstrumentGetter(), exportType, RuntimeEnvironment.getApplication().filesDir.path)

    @Test
    fun wavHoldsTheScoreAsStereoSamples() {
        val wav = ByteBuffer.wrap(write(ExportType.WAV)).order(ByteOrder.LITTLE_ENDIAN)
        // At 44100 frames a second, the 0.75 s of note plus release from the score's comment gives
        // 44100 * 3 / 4 = 33075 frames.
        val frames = 44100 * 3 / 4
        // These are the tags of the standard 44-byte RIFF/WAVE header: "RIFF" at byte 0, "WAVE" at
        // 8 and the "data" chunk id at 36.
        assertEquals("RIFFWAVEdata", String(wav.array(), 0, 4) + String(wav.array(), 8, 4) + String(wav.array(), 36, 4))
        // Reads the channel count (2) at byte 22, the sample rate at 24 and the data size at 40.
        // With 2 channels of 2-byte samples that size is 33075 * 4 = 132300, so the whole file is
        // 44 + 132300 = 132344 bytes.
        assertEquals(listOf(2, 44100, frames * 4, 44 + frames * 4), listOf(wav.getShort(22).toInt(), wav.getInt(24), wav.getInt(40), wav.capacity()))
        // The samples start at byte 44 as little-endian 16-bit values, two per frame. The largest
        // absolute value over all 66150 of them shows whether anything other than silence was
        // written.
        val loudest = (0 until frames * 2).maxOf { kotlin.math.abs(wav.getShort(44 + it * 2).toInt()) }
        assertTrue("the note sounds: $loudest", loudest > 1000)
    }

    @Test
    fun mp3StartsWithAnMp3Frame() {
        val mp3 = write(ExportType.MP3)
        // The size check requires more than a lone header before the sync bits are checked.
        assertTrue(mp3.size > 1000)
        // An MPEG audio frame header starts with 11 set bits.
        assertEquals(listOf(0xFF, 0xE0), listOf(mp3[0].toInt() and 0xFF, mp3[1].toInt() and 0xE0))
    }
}
