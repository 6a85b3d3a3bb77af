/*
 * Checks that InstrumentGetter offers General MIDI instruments when no SoundFont is installed.
 * Once a SoundFont file is written under the app's soundfonts folder, it offers that file's
 * presets instead, grouped by program and bank. writeSoundFont builds a minimal RIFF sfbk file
 * holding an INFO list and a pdta list with preset headers only. The last test moves an instrument
 * into a user group and clears it again.
 */
package com.pelvidex.kscore.api

import android.app.Application
import com.pelvidex.kscore.engine.types.ClefType
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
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
class InstrumentGetterTest {
    /**
     * Created when the test instance is constructed, which is before setUp starts Koin.
     */
    private val instrumentGetter = InstrumentGetter()

    @Before
    fun setUp() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
    }

    @After
    fun tearDown() = stopKoin()

    /** A SoundFont with no more than its presets' headers, each (name, program, bank). */
    private fun writeSoundFont(vararg presets: Triple<String, Int, Int>) {
        // A RIFF chunk: a four-byte id, a little-endian 32-bit length, then the data.
        fun chunk(id: String, data: ByteArray) = ByteBuffer.allocate(8 + data.size).order(ByteOrder.LITTLE_ENDIAN)
            .put(id.toByteArray()).putInt(data.size).put(data).array()
        // Each SoundFont preset header record is 38 bytes, and a final record named EOP ends the
        // list. That is why one more record is allocated than there are presets.
        val headers = ByteBuffer.allocate(38 * (presets.size + 1)).order(ByteOrder.LITTLE_ENDIAN)
        (presets.toList() + Triple("EOP", 0, 0)).forEachIndexed { index, (name, program, bank) ->
            headers.position(index * 38)
            // The name fills the start of the 20-byte name field, and the unwritten bytes stay
            // zero from allocation. The program and bank are written as 16-bit values at offsets
            // 20 and 22.
            headers.put(name.toByteArray()).position(index * 38 + 20)
            headers.putShort(program.toShort()).putShort(bank.toShort())
        }
        val info = chunk("LIST", "INFO".toByteArray() + chunk("ifil", ByteArray(4)))
        val pdta = chunk("LIST", "pdta".toByteArray() + chunk("phdr", headers.array()))
        // Creates the soundfonts directory under filesDir if needed, then writes the whole sfbk
        // file there.
        File(RuntimeEnvironment.getApplication().filesDir, "soundfonts").apply { mkdirs() }
            .resolve("tiny.sf2").writeBytes(chunk("RIFF", "sfbk".toByteArray() + info + pdta))
    }

    private fun groups() = instrumentGetter.getInstrumentGroups().map { group -> group.name to group.instruments.map { it.name } }

    @Test
    fun instrumentsAreTheInstalledPresetsOrElseGeneralMidi() {
        // Before any SoundFont exists, the groups hold 129 instruments in all, and the Violin
        // comes back with program 40.
        assertEquals(129, instrumentGetter.getInstrumentGroups().sumOf { it.instruments.size })
        assertEquals(Instrument("Violin", "Violin", "Vio.", "Strings", 0, listOf(ClefType.TREBLE), 40), instrumentGetter.getInstrument("Violin"))

        writeSoundFont(Triple("Fiddle", 40, 0), Triple("Kit", 0, 128))
        // refresh makes the getter read the new file. Fiddle (program 40, bank 0) then goes to
        // Strings, and Kit (bank 128) goes to Percussion with a percussion clef and the file's
        // name.
        instrumentGetter.refresh()
        assertEquals(listOf("Strings" to listOf("Fiddle"), "Percussion" to listOf("Kit")), groups())
        assertEquals(Instrument("Kit", "Kit", "Kit.", "Percussion", 0, listOf(ClefType.PERCUSSION), 0, 128, "tiny.sf2"),
            instrumentGetter.getInstrument("Kit"))
    }

    @Test
    fun theUserPutsInstrumentsInGroupsUntilCleared() {
        writeSoundFont(Triple("Fiddle", 40, 0), Triple("Viola", 41, 0))
        // Moves Viola out of its program's Strings group into the user group Mine; clearUser puts
        // it back.
        instrumentGetter.assignInstrument("Viola", "Mine")
        assertEquals(listOf("Strings" to listOf("Fiddle"), "Mine" to listOf("Viola")), groups())
        instrumentGetter.clearUser()
        assertEquals(listOf("Strings" to listOf("Fiddle", "Viola")), groups())
    }
}
