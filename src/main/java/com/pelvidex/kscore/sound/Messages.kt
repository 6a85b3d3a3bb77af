package com.pelvidex.kscore.sound

/**
 * The MIDI messages that give the event to a synthesizer; none for a meta event. A program change
 * selects its bank first (a percussion bank, 128, has no number in MIDI: channel 9 plays it).
 */
fun MidiEvent.messages(): List<ByteArray> = when (this) {
    is NoteEvent -> listOf(message(if (velocity == 0) 0x80 else 0x90, midiVal, velocity))
    is ControllerEvent -> listOf(message(0xB0, controller, value))
    is ChannelPressureEvent -> listOf(message(0xD0, pressure))
    is ProgramEvent -> listOfNotNull(
        instrument.bank.takeIf { it < 128 }?.let { message(0xB0, 0, it) }, message(0xC0, instrument.program)
    )
    else -> listOf()
}

private fun MidiEvent.message(status: Int, vararg data: Int): ByteArray =
    byteArrayOf((status or channel).toByte()) + data.map { it.toByte() }
