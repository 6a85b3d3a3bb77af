package com.pelvidex.kscore.api

import android.content.Context
import com.pelvidex.kscore.engine.types.ClefType
import java.io.File
import java.io.RandomAccessFile
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The instruments to choose from: the presets of the SoundFonts installed in the app's soundfonts
 * folder or, where none is, the General MIDI sounds of the synthesizer; each in its group, or in
 * the group the user put it in.
 */
class InstrumentGetter : KoinComponent {
    @Volatile
    private var instruments: List<Instrument>? = null

    private val context: Context get() = get()

    /** The user's groups, by instrument name. */
    private val assignments get() = context.getSharedPreferences("instrument_groups", Context.MODE_PRIVATE)

    fun getInstrumentGroups(): List<InstrumentGroup> {
        val assigned = assignments.all
        return catalogue().map { it.copy(group = assigned[it.name] as? String ?: it.group) }
            .groupBy { it.group }.map { (group, instruments) -> InstrumentGroup(group, instruments) }
    }

    fun assignInstrument(instrument: String, group: String) = assignments.edit().putString(instrument, group).apply()

    fun clearUser() = assignments.edit().clear().apply()

    /** Reads the installed SoundFonts again, after one was added. */
    fun refresh() {
        instruments = null
    }

    /** The instrument of that name, with its sound. */
    fun getInstrument(name: String): Instrument? = catalogue().find { it.name == name }

    private fun catalogue(): List<Instrument> = instruments ?: (File(context.filesDir, "soundfonts")
        .listFiles { file -> file.extension.equals("sf2", true) }.orEmpty().sortedBy { it.name }
        .flatMap { file -> readPresets(file).map { (name, program, bank) -> instrument(name, program, bank, file.name) } }
        .ifEmpty { generalMidi() }).also { instruments = it }
}

/**
 * The presets a SoundFont file names in its preset headers (the phdr chunk of its pdta list) as
 * (name, program, bank), without the closing record. The rest of the file, the samples above all,
 * is not read.
 */
internal fun readPresets(file: File): List<Triple<String, Int, Int>> = RandomAccessFile(file, "r").use { input ->
    fun littleEndian(bytes: ByteArray, at: Int, size: Int) = (0 until size).sumOf { (bytes[at + it].toInt() and 0xFF) shl (8 * it) }
    val header = ByteArray(8)
    var position = 12L
    while (position + 8 <= input.length()) {
        input.seek(position)
        input.readFully(header)
        val id = String(header, 0, 4, Charsets.US_ASCII)
        val size = littleEndian(header, 4, 4).toLong() and 0xFFFFFFFFL
        when (id) {
            // A list's chunks follow its type.
            "LIST" -> position += 12
            "phdr" -> {
                val records = ByteArray(size.toInt()).also { input.readFully(it) }
                return@use (0 until records.size / 38 - 1).map { record ->
                    val at = record * 38
                    val name = String(records, at, 20, Charsets.ISO_8859_1).substringBefore('\u0000').trim()
                    Triple(name, littleEndian(records, at + 20, 2), littleEndian(records, at + 22, 2))
                }
            }
            else -> position += 8 + size + (size and 1)
        }
    }
    listOf()
}

private val groups = listOf(
    "Keyboards", "Chromatic Percussion", "Organ", "Guitar", "Bass", "Strings", "Ensemble", "Brass", "Reed", "Pipe",
    "Synth Lead", "Synth Pad", "Synth Effects", "Ethnic", "Percussive", "Sound Effects"
)

/** Programs written on a bass stave: cello, contrabass, trombone, tuba, bassoon. */
private val bassPrograms = setOf(42, 43, 57, 58, 70)

/** An instrument playing a preset, in the group of its General MIDI family; bank 128 is percussion. */
private fun instrument(name: String, program: Int, bank: Int, soundFont: String = ""): Instrument {
    val clefs = when {
        bank == 128 -> listOf(ClefType.PERCUSSION)
        program < 24 || program == 46 -> listOf(ClefType.TREBLE, ClefType.BASS)
        program / 8 == 4 || program in bassPrograms -> listOf(ClefType.BASS)
        else -> listOf(ClefType.TREBLE)
    }
    val group = if (bank == 128) "Percussion" else groups[program / 8 % groups.size]
    val word = name.split(' ').lastOrNull { it.firstOrNull()?.isLetter() == true } ?: name
    return Instrument(name, name, word.take(3) + ".", group, 0, clefs, program, bank, soundFont)
}

private fun generalMidi(): List<Instrument> = (
    "Acoustic Grand Piano,Bright Acoustic Piano,Electric Grand Piano,Honky-tonk Piano,Electric Piano 1," +
    "Electric Piano 2,Harpsichord,Clavinet,Celesta,Glockenspiel,Music Box,Vibraphone,Marimba,Xylophone," +
    "Tubular Bells,Dulcimer,Drawbar Organ,Percussive Organ,Rock Organ,Church Organ,Reed Organ,Accordion," +
    "Harmonica,Tango Accordion,Acoustic Guitar (nylon),Acoustic Guitar (steel),Electric Guitar (jazz)," +
    "Electric Guitar (clean),Electric Guitar (muted),Overdriven Guitar,Distortion Guitar,Guitar Harmonics," +
    "Acoustic Bass,Electric Bass (finger),Electric Bass (pick),Fretless Bass,Slap Bass 1,Slap Bass 2," +
    "Synth Bass 1,Synth Bass 2,Violin,Viola,Cello,Contrabass,Tremolo Strings,Pizzicato Strings," +
    "Orchestral Harp,Timpani,String Ensemble 1,String Ensemble 2,Synth Strings 1,Synth Strings 2,Choir Aahs," +
    "Voice Oohs,Synth Voice,Orchestra Hit,Trumpet,Trombone,Tuba,Muted Trumpet,French Horn,Brass Section," +
    "Synth Brass 1,Synth Brass 2,Soprano Sax,Alto Sax,Tenor Sax,Baritone Sax,Oboe,English Horn,Bassoon," +
    "Clarinet,Piccolo,Flute,Recorder,Pan Flute,Blown Bottle,Shakuhachi,Whistle,Ocarina,Lead 1 (square)," +
    "Lead 2 (sawtooth),Lead 3 (calliope),Lead 4 (chiff),Lead 5 (charang),Lead 6 (voice),Lead 7 (fifths)," +
    "Lead 8 (bass + lead),Pad 1 (new age),Pad 2 (warm),Pad 3 (polysynth),Pad 4 (choir),Pad 5 (bowed)," +
    "Pad 6 (metallic),Pad 7 (halo),Pad 8 (sweep),FX 1 (rain),FX 2 (soundtrack),FX 3 (crystal)," +
    "FX 4 (atmosphere),FX 5 (brightness),FX 6 (goblins),FX 7 (echoes),FX 8 (sci-fi),Sitar,Banjo,Shamisen," +
    "Koto,Kalimba,Bagpipe,Fiddle,Shanai,Tinkle Bell,Agogo,Steel Drums,Woodblock,Taiko Drum,Melodic Tom," +
    "Synth Drum,Reverse Cymbal,Guitar Fret Noise,Breath Noise,Seashore,Bird Tweet,Telephone Ring,Helicopter," +
    "Applause,Gunshot"
    ).split(',').mapIndexed { program, name -> instrument(name, program, 0) } + instrument("Drum Kit", 0, 128)
