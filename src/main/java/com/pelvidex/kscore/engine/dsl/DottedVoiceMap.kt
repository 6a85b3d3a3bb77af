package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.types.NoteLetter

/**
 * A dotted crotchet C and a quaver D, twice, so the dotted rhythm fills a 4/4 bar.
 */
val DottedVoiceMap = {
    voiceMap: VoiceMapBuilder ->
    repeat(2) {
        voiceMap.note(NoteLetter.C, duration = crotchet().dot(1))
        voiceMap.note(NoteLetter.D, duration = quaver())
    }
}
