// Stand-in for the device's live synthesizer and sound output (on Android a SoundFont synthesizer
// playing through the audio driver), which the JVM host does not have. It takes the SoundFont a
// channel plays from and the MIDI messages, and makes no sound.
package unnamed

class SynthDevice {
    /** The channel plays from the SoundFont file at path; with null, from the synthesizer's own sounds. */
    fun setSoundFont(channel: Int, path: String?) {}

    fun send(message: ByteArray) {}
}
