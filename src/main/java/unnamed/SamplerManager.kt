package unnamed

import android.content.Context
import com.pelvidex.kscore.sound.MidiEvent
import com.pelvidex.kscore.sound.ProgramEvent
import com.pelvidex.kscore.sound.messages
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The device's live synthesizer, which plays the score and the notes being entered: a program
 * change gives its channel the SoundFont of the instrument from the app's soundfonts folder, where
 * ResourceManager.addSoundFont puts them.
 */
class SamplerManager : KoinComponent {
    private val device = SynthDevice()

    fun send(event: MidiEvent) {
        if (event is ProgramEvent) {
            device.setSoundFont(event.channel, event.instrument.soundFont.takeIf { it.isNotEmpty() }?.let {
                File(File(get<Context>().filesDir, "soundfonts"), it).path
            })
        }
        event.messages().forEach { device.send(it) }
    }

    /** Ends every note that sounds (controller 123, all notes off, on each channel). */
    fun silence() = (0..15).forEach { device.send(byteArrayOf((0xB0 or it).toByte(), 123, 0)) }
}
